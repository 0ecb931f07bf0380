/*
 * Searches the bundled CSV assets for items matching a text tag and lists the hits. onCreate
 * builds a Helper from name.csv, binds an adapter to chooseListItem and runs a first search with
 * the "query" extra; btn_search_onClick reruns it from the text field. Speech recognition only
 * fills that field. A click stores the row in selectedItem, then opens OrgRefTabActivity for type
 * 2 or shows a hotline dialog for type 3, whose call button dials the digits of the shown phone.
 */
package ru.norvolin.iac.govermentservices.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.norvolin.iac.govermentservices.OrgRefTabActivity;
import ru.norvolin.iac.govermentservices.R;
import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.items.ChooseListItem;
import ru.norvolin.iac.govermentservices.items.HotlinesItem;

/** 
* <b>SearchActivity</b>
*  Activity поиска. 
*  Позволяет вводить тег для поиска организации или горячей линии.
*  Полученные результаты поиска позволяет выбрать и открыть организацию или сделать вызов по номеру горячей линии. 
*/
public class SearchActivity extends Activity implements TextToSpeech.OnInitListener {

	ListView lv;
	private EditText text;
	private TextToSpeech tts;
	private Button add;
	private ImageButton speak;
	private Helper help;
	/**
	 * The adapter holds this exact list object, so it must be refilled in place, never reassigned.
	 */
	ArrayList<ChooseListItem> chooseListItem = new ArrayList<ChooseListItem>();
	/**
	 * Static, so it outlives this activity instance; showAlertDialog reads its id after a click
	 * sets it.
	 */
	public static ChooseListItem selectedItem=null;
	ArrayAdapter<ChooseListItem> aa=null;
	private static final String TAG = "MagicWord";
	private int SPEECH_REQUEST_CODE = 1234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		this.lv = (ListView) findViewById(R.id.list);
		try {
			// If name.csv cannot be opened, help stays null and later searches cannot run.
			this.help = new Helper(this.getAssets().open("name.csv"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent=getIntent();
		String query = intent.getStringExtra("query");
		// The adapter must exist before showResults below, because showResults calls
		// notifyDataSetChanged on it.
		aa=new ArrayAdapter<ChooseListItem>(this, R.layout.listitem_black, chooseListItem);
		this.lv.setAdapter(aa);

		this.showResults(query);

		this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				selectedItem=chooseListItem.get(index);
				Intent intent;
				try {
					// Types other than 2 and 3 are ignored on click, although selectedItem is
					// still replaced.
					if(selectedItem.getType()==2){
						intent = new Intent(SearchActivity.this, OrgRefTabActivity.class);
						intent.putExtra("orgId", selectedItem.getId());
						startActivity(intent);
					} else
					if(selectedItem.getType()==3){
						// showAlertDialog may throw IOException while opening assets; it is caught
						// just below.
						SearchActivity.this.showAlertDialog();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		this.text = (EditText) findViewById(R.id.text);
		// Initialisation is reported through onInit, which enables the speak button or finishes
		// the activity.
		this.tts = new TextToSpeech(this, this);
        this.speak = (ImageButton) findViewById(R.id.button_speak);
    
	}
	
	/** Обработчик ввода текста для поиска.
	 *  Отображает найденные результаты
	 *  @param v View в котором предопределен обработчик нажатия.
	 */
	public void btn_search_onClick(View v){
		Log.i("btn_search", "+");
		// Concatenating with "" turns the CharSequence into a String.
		String value=""+((TextView)this.findViewById(R.id.text)).getText();
		showResults(value);
	}
	
	/** Отображает результаты поиска по заданному тегу
	 *  @param value String - тег для поиска.
	 */
	private void showResults(String value){
		// Starts empty so that a failed asset read clears the list and shows the empty view.
		List<ChooseListItem> myList=new ArrayList<ChooseListItem>();
		
		try {
			myList = this.help.searchName(value, this.getAssets().open("category.csv"), 
					this.getAssets().open("hotline.csv"), this.getAssets().open("organization.csv"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared and refilled in place because the adapter keeps a reference to this same list.
		chooseListItem.clear();
		chooseListItem.addAll(myList);
		Log.i("showResult_count", ""+chooseListItem.size());
		// The empty view is hidden when there is at least one hit and shown otherwise.
		if(chooseListItem.size()>0){
			this.findViewById(R.id.empty).setVisibility(View.INVISIBLE);
		}
		else{
			this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
		}
		aa.notifyDataSetChanged();
	}
	
	/** Отображает dialog с номером горячей линии при поиске результатов.
	 *  При выборе номера предложит сделать звонок.
	 */
	public void showAlertDialog() throws IOException{
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.popup, null);
		TextView phoneTv=(TextView)popupView.findViewById(R.id.phone_number);
		// A second Helper is built here, so an IOException from opening name.csv propagates to the
		// click handler.
		Helper help=new Helper(this.getAssets().open("name.csv"));
		try {
			// Looks up the hotline whose id matches the clicked row and copies its phone and title
			// into the dialog.
			HotlinesItem hl= help.getHL(this.getAssets().open("hotline.csv"), selectedItem.getId());
			phoneTv.setText(hl.getPhone());
			alertdialog.setTitle(hl.getTitle());
			alertdialog.setView(popupView);

			alertdialog.setNegativeButton(getText(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

		alertdialog.create();
		alertdialog.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** Выполнение звонка по выбранной горячей линии
	 *  @param v View в котором предопределен обработчик нажатия.
	 */
	public void call_btn(View v){ 
	    try {
	    	// The button sits in the dialog view, so its root view is searched for the phone
	    	// number text.
	    	TextView phnum=(TextView)v.getRootView().findViewById(R.id.phone_number);
	    	Intent callIntent = new Intent(Intent.ACTION_CALL);
		    
		    String str=phnum.getText().toString();
		    // Keeps only digit runs and joins them, e.g. "8 (800) 100-20-30" becomes
		    // "88001002030".
		    Pattern intsOnly = Pattern.compile("\\d+");
		    Matcher makeMatch = intsOnly.matcher(str);
		    str="";
		    while (makeMatch.find()) {
		     str += makeMatch.group();
		    	}
		    // The dialed URI uses the digits of the displayed phone text. ACTION_CALL places the
		    // call directly and needs the CALL_PHONE permission.
		    callIntent.setData(Uri.parse("tel:"+str));
		    
		    startActivity(callIntent);
	    } 
	    catch (ActivityNotFoundException activityException) {
	         // Only a missing call handler is caught; other failures propagate.
	         Log.e("Calling a Phone Number", "Call failed", activityException);
	    }
	}
	/**
	 * Handler of press on BUtton to speak
	 * @param view
	 */
	public void btn_speak(View view) {
		sendRecognizeIntent();
	}
	
	private void sendRecognizeIntent()
	{
		Intent recIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		recIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say the magic word");
		// Up to 100 candidates may be returned; only the first is used.
		recIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 100);
		startActivityForResult(recIntent, SPEECH_REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Filters results by the code used in sendRecognizeIntent so other results pass straight
		// to super.
		if (requestCode == SPEECH_REQUEST_CODE)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// speech was sent back
				ArrayList<String> matches = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS);
				if (matches.size() == 0)
				{
					// checks if nothing was even put into result
					tts.speak("Heard nothing", TextToSpeech.QUEUE_FLUSH, null);
				}
				else
				{
					// The first entry is taken as the best match; it only fills the text field,
					// and the user must press search to run it.
					String mostLikelyThingHeard = matches.get(0);
					Log.i("heard", mostLikelyThingHeard);
					text.setText(mostLikelyThingHeard);
				}
			}
			else
			{
				Log.d(TAG, "result NOT ok");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine created in onCreate.
		tts.shutdown();
		super.onDestroy();
	}
	
	@Override
	public void onInit(int status){
		// Any status other than SUCCESS closes the activity.
		if (status == TextToSpeech.SUCCESS)
		{
			//allows speak button to work
			speak.setEnabled(true);
			
		}
		else
		{
			// unable to initialize
			finish();
		}
	}

}
