/*
 * Lists the files in the GirlVoiceChanger folder on external storage and opens MyAudioListner for
 * the tapped one. getFiles fills Name_List with file names and Data_List with file URIs in the
 * same order, and MusicAdapter reads Name_List directly, so a row position indexes both lists.
 * Tapping a row passes that file's name as the "file_name" extra, which MyAudioListner prefers
 * over its stored preference. A banner ad loads, and an interstitial is shown as soon as it
 * finishes loading.
 */
package com.miritra.studio.girl.voice.changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class ShowSaveActivity extends Activity {
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitialAd;
	ListView listview;
	MusicAdapter adapter;
	
	AdRequest adRequest;
	int count=0;
	String name=null,DATA=null,size=null;	
	int music_column_index;
    Cursor myCursor;
    String[] naming;
    String Clicked_size,CLicked_Name;
    /**
     * Filled in step by getFiles, so index i of each list describes the same file.
     */
    ArrayList<String> Name_List=new ArrayList<String>();
    ArrayList<String> Duration_List=new ArrayList<String>();
    ArrayList<String> Data_List=new ArrayList<String>();
    ArrayList<String> Date_List=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_files);	
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		adView.loadAd(banner_adRequest);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		adRequest = new AdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {
			    public void onAdLoaded() {
			        interstitialAd.show();
			    }
			});
		interstitialAd.loadAd(adRequest);
		
		listview=findViewById(R.id.listView_play);
		
		// The adapter must exist before getFiles runs, because getFiles attaches it at its end.
		adapter = new MusicAdapter(this,Name_List);
		
		getFiles(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,int pos, long arg3) {
				// Only the bare name is sent; MyAudioListner joins it to the same folder path to
				// find the file.
				String file_name=adapter.getItemAtPosition(pos).toString();
				
				String uri=Data_List.get(pos);
				
				Intent intent=new Intent(ShowSaveActivity.this,MyAudioListner.class);
				Log.d("TAG", "uri:"+uri);
	        	intent.putExtra("file_name",file_name);
	        	startActivity(intent);
	        	
			}
		});
		
	}
	
	/**
	 * Detaches the adapter and clears Name_List, appends each file's URI and name, then reattaches
	 * the adapter so the rows are redrawn. If the folder does not exist, listFiles returns null,
	 * reading its length throws, and the empty catch leaves an empty list.
	 */
	public void getFiles(Context context){
		
		Name_List.clear();
		listview.setAdapter(null);
		String uri=null;
		   try {
			   Uri uri2=null;
			   File[] list;
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GirlVoiceChanger/");
				list=dir.listFiles();
				Log.d("TAG", "befor k:"+list);
				
	           // Rows follow the order listFiles returns, which is not guaranteed to be sorted.
	           for (int k = 0; k < list.length; k++) {
	                               File f = list[k];
	                               uri2 = Uri.fromFile(f);
	                               uri=uri2.toString();
	                               Data_List.add(uri);
	                               Log.d("TAG", "uri:"+uri);
	                               
	                               Name_List.add(list[k].getName());
	                               
	           }
	       } catch (Exception localException) {
	       }
		
		listview.setAdapter(adapter);
	    
    }
	
	 /**
	  * Row count and text come from the outer Name_List rather than the arraylist field, so
	  * refresh changes what is shown only by triggering notifyDataSetChanged.
	  */
	 public class MusicAdapter extends BaseAdapter {
			// Declare Variables
			private Context mContext;
			LayoutInflater inflater;
			ArrayList<String> arraylist,sizelist;
	        
			public MusicAdapter(Context c, ArrayList<String> name){
					mContext = c;
					arraylist = name;
					inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			
			public void refresh(ArrayList<String> name){
				arraylist=name;
				notifyDataSetChanged();
			}
			
			@Override
			public int getCount() {
	
				return Name_List.size();
			}
	
			@Override
			public Object getItem(int position) {
	
				return Name_List.get(position);
			}
	
			@Override
			public long getItemId(int position) {
				return position;
			}
			@SuppressLint("ViewHolder")
			@Override
			public View getView( final int position, View convertView, ViewGroup parent) {
				System.gc();
	
				// Passing parent supplies layout parameters, while attachToRoot is false because
				// the ListView adds the row itself.
				View rowView = inflater.inflate(R.layout.custom_row, parent,false);
	
				TextView txtName = rowView.findViewById(R.id.textView_name);
				
				txtName.setText(Name_List.get(position));
				return rowView;
	
			}
	
		}
}
