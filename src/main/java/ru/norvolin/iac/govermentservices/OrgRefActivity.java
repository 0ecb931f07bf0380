/*
 * Lets the user browse organization categories from bundled CSV assets level by level, and opens
 * OrgRefTabActivity for a tapped organization. refreshOrgList fills the adapter's list for a
 * category; when nothing comes back it keeps the current rows and shows an empty-catalog dialog.
 * Back climbs one level using the first entry's parent id and selectedOrgItem. The map button
 * sends the category now shown to MapActivity, and speech recognition fills the search field that
 * the search button passes to SearchActivity.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.items.CategoryItem;
import ru.norvolin.iac.govermentservices.items.ChooseListItem;
import ru.norvolin.iac.govermentservices.items.OrganizationItem;
import ru.norvolin.iac.govermentservices.search.SearchActivity;

public class OrgRefActivity extends MenuHelper implements TextToSpeech.OnInitListener{

	private static final String TAG = "MagicWord";

	private ImageButton speak;
	
	private TextToSpeech tts;

	boolean click = true;
	
	/**
	 * Holds the last tapped entry, whose title heads the list after a category opens; while it is
	 * null, back leaves the screen. It is static, so it survives across instances.
	 */
	public static ChooseListItem selectedOrgItem = null;
	
	View headerView;
	
	TextView tv;
		
	ListView lv = null;
	
	ArrayList<OrganizationItem> organizationItem = new ArrayList<OrganizationItem>();
	/**
	 * This is the adapter's backing list, refilled in place so that aa keeps using the same
	 * object.
	 */
	ArrayList<ChooseListItem> chooseListItem = new ArrayList<ChooseListItem>();
	ArrayAdapter<ChooseListItem> aa = null;
	private int SPEECH_REQUEST_CODE = 1234;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout comes first, because MenuHelper.onCreate looks up the sliding menu in it.
		setContentView(R.layout.orgcat);
		super.onCreate(savedInstanceState);
		lv = (ListView) findViewById(R.id.oc_listView);
		tv = (TextView) findViewById(R.id.edittext_search);
		
		aa = new ArrayAdapter<ChooseListItem>(this, R.layout.listitem,
			   chooseListItem);
		
		headerView = getLayoutInflater().inflate(R.layout.list_view_custom_header, null);
		TextView header = (TextView) headerView.findViewById(R.id.textview_name);
		header.setText(getText(R.string.catOrg));
		// The header takes position 0, which shifts item positions by one against chooseListItem.
		lv.addHeaderView(headerView);
		lv.setAdapter(aa);
		// 0 asks for the top level.
		refreshOrgList(0);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	public void onItemClick(AdapterView<?> parent, View view,
	    	           int index, long id) {
	    		if(index > 0)  {
					// Position 1 is chooseListItem.get(0), since the header sits at 0.
					selectedOrgItem = chooseListItem.get(index-1);
					
					if(selectedOrgItem.getIsCat()) {
						// An empty category leaves the list as it was, but selectedOrgItem now
						// points at that category.
						refreshOrgList(selectedOrgItem.getId());	
					} else {
					    // organization details
						Intent intent = new Intent(OrgRefActivity.this, OrgRefTabActivity.class);
						// OrgRefTabActivity reads this id back with getIntExtra, which defaults to
						// 0.
						intent.putExtra("orgId", selectedOrgItem.getId());
						startActivity(intent);
					}
				}
	    	    }
	    	  }
		);
		
		// onInit is called once the engine finishes starting.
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
		// Frees the engine made in onCreate.
		tts.shutdown();
		super.onDestroy();
	}

	
	public void map_btn_OnClick(View v) {
		Intent intent = new Intent(this, MapActivity.class);
		// The first entry's parent id is the category now shown, 0 at the top level, which is also
		// sent when the top level failed to load and left the list empty. It goes with isCat true.
		intent.putExtra("orgId", chooseListItem.isEmpty() ? 0 : chooseListItem.get(0).getParentId());
		intent.putExtra("isCat", true);
		startActivity(intent);
	}
	
	public void btn_search_onClick(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		String value = "" + ((TextView) findViewById(R.id.edittext_search)).getText();
		intent.putExtra("query", value);
		startActivity(intent);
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
		
		// The reply comes back to onActivityResult under this code.
		startActivityForResult(intent, SPEECH_REQUEST_CODE);
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Событие обработки результата
		if (requestCode == SPEECH_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// Получает список слов, которые поняла программа 
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// An empty match list is only announced by voice, and the search field stays
				// unchanged.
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
		// Every request code is passed on to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	// Конец - кода, отвечающего за распозновавание голоса-------------------------------// 

	@Override
	public void onInit(int status) {
		// Enables the speak button once the engine is ready; a failed start closes this screen.
		if (status == TextToSpeech.SUCCESS) {
			speak.setEnabled(true);
        } else {
        	finish();
        }
	}
	
	/**
	 * Loads the entries of category catId from the organization and category CSVs. When nothing
	 * comes back, whether because the category is empty or reading failed, the empty-catalog
	 * dialog shows and the list and header stay as they were. Otherwise the list is replaced and
	 * the header renamed: it gets the catalog title for 0 and the title of selectedOrgItem for any
	 * other id.
	 */
	private void refreshOrgList(Integer catId) {
		List<ChooseListItem> myList = new ArrayList<ChooseListItem>();
		try {
			Helper help = new Helper(getAssets().open("name.csv"));
			myList = help.OrgCatList(getAssets().open("organization.csv"), getAssets().open("category.csv"), catId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(myList.size() == 0) {
	       showAlertDialog();
		} else {
		chooseListItem.clear();
		chooseListItem.addAll(myList);
		
		if(catId==0) {
			((TextView) headerView.findViewById(R.id.textview_name)).setText(getText(R.string.catOrg));
		} else {
			((TextView) headerView.findViewById(R.id.textview_name)).setText(selectedOrgItem.getTitle());
		}
		
		aa.notifyDataSetChanged();
		}
	}
	
	
	public void call_btn(View v) {
		try {
			// Unlike HotlinesActivity, the number is taken from this activity's own layout and
			// used as it stands, with no digit filtering.
			TextView phnum = (TextView) findViewById(R.id.phone_number);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+phnum.getText()));
			startActivity(callIntent);
		} catch (ActivityNotFoundException activityException) {
			Log.e("Calling a Phone Number", "Call failed", activityException);
		}
	}
	
    /**
     * Shows a fixed-message dialog whose OK button just closes it.
     */
    public void showAlertDialog(){
		
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
		alertdialog.setTitle(getString(R.string.empty_catalog));
		
		alertdialog.setNegativeButton("OK",
        		new DialogInterface.OnClickListener(){
        	        public void onClick(DialogInterface dialog, int id){
        	            dialog.cancel();
        	        }
            });
		
		alertdialog.create();

	    alertdialog.show();
	}
    
    @Override
	public void onBackPressed() {
		// The first entry's parent id tells which level is shown. The list is empty only when the top
		// level failed to load, so that counts as 0.
		Integer pid = chooseListItem.isEmpty() ? 0 : chooseListItem.get(0).getParentId();
		System.out.println("////////////////////////////pid: "+pid);
		// Back leaves with result 1 when nothing has been tapped yet or the top level is shown.
		if (selectedOrgItem == null || pid == 0) {
			setResult(1);
			super.onBackPressed();
		} else {
			try {
				Helper help = new Helper(getAssets().open("name.csv"));
				// The result is reloaded as the level to show.
				Integer catId = help.getCat(getAssets().open("category.csv"), pid);	
				System.out.println("////////////////////////////catid: "+catId);
				refreshOrgList(catId);	
				// The header names the level climbed to, not the category that was left.
				for (CategoryItem cat : help.CatList(getAssets().open("category.csv"))) {
					if (cat.getId().equals(catId)) ((TextView) headerView.findViewById(R.id.textview_name)).setText(cat.getTitle());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
