/*
 * Lets the user browse hotline categories from bundled CSV assets one level at a time, and opens a
 * dialog with a hotline's phone number so it can be called. A tap on a category reloads the list
 * through refreshHotlinesList. A tap on a hotline stores it in selectedHotlinesItem, and
 * showAlertDialog reads its details from there. Back climbs one level using the first entry's
 * parent id, or leaves the screen from the top level. Speech recognition fills the search field,
 * and the search button passes that text to SearchActivity.
 */
package ru.norvolin.iac.govermentservices;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.items.CategoryItem;
import ru.norvolin.iac.govermentservices.items.ChooseListItem;
import ru.norvolin.iac.govermentservices.items.HotlinesItem;
import ru.norvolin.iac.govermentservices.search.SearchActivity;

public class HotlinesActivity extends MenuHelper implements TextToSpeech.OnInitListener{
	
	private static final String TAG = "MagicWord";
	
	private ImageButton speak;
	
    private TextToSpeech tts;
	
	boolean click = true;
	
	/**
	 * Holds the last tapped entry, category or hotline. refreshHotlinesList takes the header title
	 * from it and onBackPressed reads it. It is static, so it outlives this activity instance.
	 */
	public static ChooseListItem selectedHotlinesItem = null;
	
	View headerView;
	
	TextView tv;
	
	PopupWindow popUp;
	
	ListView lv = null;
	
	ArrayList<HotlinesItem> hotLinesItem = new ArrayList<HotlinesItem>();
	/**
	 * This is the adapter's backing list. It is cleared and refilled in place so that aa keeps
	 * pointing at the same object.
	 */
	ArrayList<ChooseListItem> chooseListItem = new ArrayList<ChooseListItem>();
	ArrayAdapter<ChooseListItem> aa = null;

	/**
	 * Tags the recognizer request so onActivityResult can pick out its reply.
	 */
	private int SPEECH_REQUEST_CODE = 1234;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which looks up the sliding menu in this layout.
		setContentView(R.layout.hotlines);
		    super.onCreate(savedInstanceState);
		    lv = (ListView) findViewById(R.id.hl_listView);
		    tv = (TextView) findViewById(R.id.edittext_search);
			aa = new ArrayAdapter<ChooseListItem>(this, R.layout.listitem,
					 chooseListItem);
			
			headerView = getLayoutInflater().inflate(R.layout.list_view_custom_header, null);
			TextView header = (TextView) headerView.findViewById(R.id.textview_name);
			
			header.setText(getText(R.string.hot_lines));
			
			// The header occupies list position 0, so item positions run one ahead of
			// chooseListItem indices.
			lv.addHeaderView(headerView);
			
			lv.setAdapter(aa);
			
			try {
				// Category id 0 loads the top level.
				refreshHotlinesList(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		  
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	public void onItemClick(AdapterView<?> parent, View view,
	    	           int index, long id) {
	    		
	    		
	    		// Position 0 is the header, so position 3, for example, maps to
	    		// chooseListItem.get(2).
	    		if(index > 0)  {
					selectedHotlinesItem = chooseListItem.get(index-1);
					
					try {
						if(selectedHotlinesItem.getIsCat()) {
							refreshHotlinesList(selectedHotlinesItem.getId());	
						} else {
							showAlertDialog();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
	    	    }
	    	  }
	    	);
	    
	    // onInit is called back once the engine is ready, and it either enables the speak button
	    // or closes the screen.
	    tts = new TextToSpeech(this, this);
        speak = (ImageButton) findViewById(R.id.button_speak);
	}
	
	@Override
	protected void onStart() {
	   super.onStart();
	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	   
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the text-to-speech engine created in onCreate.
		tts.shutdown();
		super.onDestroy();
	}
	
	/**
	 * Rebuilds the visible list for category catId from the hotline and category CSVs, then
	 * renames the header. The header gets the fixed hot-lines title for 0 and otherwise the title
	 * of selectedHotlinesItem, so that field must already point at the category being opened. If
	 * HLCatList throws, the list is emptied.
	 */
	private void refreshHotlinesList(Integer catId) throws IOException {
		List<ChooseListItem> myList = new ArrayList<ChooseListItem>();
		Helper help = new Helper(getAssets().open("name.csv"));
		try {
			myList = help.HLCatList(getAssets().open("hotline.csv"), getAssets().open("category.csv"), catId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		chooseListItem.clear();
		chooseListItem.addAll(myList);
		
		if(catId==0) {
			((TextView) headerView.findViewById(R.id.textview_name)).setText(getText(R.string.hot_lines));
		} else {
			((TextView) headerView.findViewById(R.id.textview_name)).setText(selectedHotlinesItem.getTitle());
		}
		
		// Without this call the ListView keeps showing the old rows.
		aa.notifyDataSetChanged();
	}
	
	public void showAlertDialog() throws IOException{
		
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.popup, null);
		TextView phoneTv = (TextView) popupView.findViewById(R.id.phone_number);
		
		// HOTLINE
		Helper help = new Helper(getAssets().open("name.csv"));
		try {
			// The hotline is looked up by the tapped entry's id, so selectedHotlinesItem must be
			// set first.
			HotlinesItem hl = help.getHL(getAssets().open("hotline.csv"), selectedHotlinesItem.getId());
			phoneTv.setText(hl.getPhone());
			
			alertdialog.setTitle(hl.getTitle());
			
			alertdialog.setView(popupView);
			
			alertdialog.setNegativeButton(getText(R.string.cancel),
	        		new DialogInterface.OnClickListener(){
	        	        public void onClick(DialogInterface dialog, int id){
	        	            dialog.cancel();
	        	        }
	            });
			
			alertdialog.create();

		    alertdialog.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void call_btn(View v) {
		try {
			// The number field sits in the dialog, not in the activity layout, so it is found from
			// the tapped view's root.
			TextView phnum = (TextView) v.getRootView().findViewById(R.id.phone_number);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// Удаляем все, кроме цифр, таких как пробель, дефис и так далее.
			String str = phnum.getText().toString();
			// Every run of digits is joined: "+7 (123) 45-67" becomes "71234567", giving the URI
			// tel:71234567.
			Pattern intsOnly = Pattern.compile("\\d+");
			Matcher makeMatch = intsOnly.matcher(str);
			str = "";
			while(makeMatch.find()) {
			  str += makeMatch.group();
			}
			
			callIntent.setData(Uri.parse("tel:" + str));
			// ACTION_CALL dials at once instead of opening the dialer. When no handler exists, the
			// exception is only logged.
			startActivity(callIntent);
			
		} catch (ActivityNotFoundException activityException) {
			Log.e("Calling a Phone Number", "Call failed", activityException);
		}
	}
	
	public void btn_search_onClick(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		// Prefixing "" turns the CharSequence into a String.
		String value = "" + ((TextView) findViewById(R.id.edittext_search)).getText();
		intent.putExtra("query", value);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Reads the parent id from the first entry. An empty level is the category last chosen, so
		// its id stands in, or 0 when none was chosen.
		Integer pid = !chooseListItem.isEmpty() ? chooseListItem.get(0).getParentId()
				: selectedHotlinesItem == null ? 0 : selectedHotlinesItem.getId();
		// At the top level, or before any tap, back leaves the screen with result 1.
		if (selectedHotlinesItem == null || pid == 0) {
			setResult(1);
			super.onBackPressed();
		} else {
			try {
				Helper help = new Helper(getAssets().open("name.csv"));
				// The returned id is loaded as the level to show.
				Integer catId = help.getCat(getAssets().open("category.csv"), pid);	
				refreshHotlinesList(catId);	
				// The header names the level climbed to, not the category that was left.
				for (CategoryItem cat : help.CatList(getAssets().open("category.csv"))) {
					if (cat.getId().equals(catId)) ((TextView) headerView.findViewById(R.id.textview_name)).setText(cat.getTitle());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//Начало - код, отвечающий за распознавание речи -------------------------------------// 
	
	public void btn_speak(View v) {
		sendRecognizeIntent();
	}
	
	private void sendRecognizeIntent() {
		// Начинает активность, которая предлагает пользователю говорить в телефон 
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say the magic word");

		// Если нужно более одного возвращаемого слова 
		// Иначе возвращает только 1 слово (наиболее подходящее) 
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 100);
		
		// The reply arrives in onActivityResult under SPEECH_REQUEST_CODE.
		startActivityForResult(intent, SPEECH_REQUEST_CODE);
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Событие обработки результата
		if (requestCode == SPEECH_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// Получает список слов, которые поняла программа 
				ArrayList<String> matches = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// An empty result is reported by voice, and the search field is left unchanged.
				if (matches.size() == 0) {
					tts.speak("Heard nothing", TextToSpeech.QUEUE_FLUSH, null);
				} else {
					// Берет одно слово, которое самое возможное и показывает на экране.
					String mostLikelyThingHeard = matches.get(0);
					Log.i("heard", mostLikelyThingHeard);
					tv.setText(mostLikelyThingHeard);
					}
			} else {
				Log.d(TAG, "result NOT ok");
			}
		}
		// Every request code is passed on, including ones this screen does not handle.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// Конец - кода, отвечающего за распозновавание голоса-------------------------------// 
	
		@Override
		public void onInit(int status) {
			if (status == TextToSpeech.SUCCESS) {
	            // The speak button is enabled only once the engine is ready, and a failed start
	            // closes the whole screen.
	            speak.setEnabled(true);
	        } else {
	            // Initialization failed.
	            finish();
	        }
		}

}
