/*
 * Lists nine voice presets and plays one saved recording as raw 16-bit mono PCM at a
 * preset-specific sample rate, so that the same samples sound higher or lower. onCreate builds the
 * rows from the parallel static arrays names, images and icons. A tap on a row's play image in
 * CustomAdapter updates the toggle state (previous_position, count, images) and calls playRecord.
 * playRecord maps the row to a rate and calls playAtRate, which finds the file, loads it into
 * memory and streams it to a new AudioTrack. RefreshView then rebuilds the list so the changed
 * icons appear.
 */
package com.miritra.studio.girl.voice.changer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyAudioListner extends Activity{
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitialAd;
	private InterstitialAd interstitialAd2;
	
	ListView listview;
	/**
	 * Holds the row last started; together with count equal to 1 it marks that row as playing, so
	 * a second tap on it stops playback instead of restarting it.
	 */
	int previous_position=100;
	File filee = null;
	
	/**
	 * Set to 1 while the row at previous_position is playing, and to 2 after that row was stopped
	 * or its file failed to load.
	 */
	int count=1;
	AudioTrack audioTrack;
	static SoundPool soundpool;
    // playback rate sets the pitch of the voice
    static int sampleFreq = 0;
    
    static SharedPreferences sp;
    SharedPreferences.Editor spEditor;
    static String file;
    ArrayList<MyItems> items;
    
    /**
     * These three arrays are parallel and indexed by row position, and every loop over them runs
     * to names.length, so they must stay the same length; images is changed at runtime to swap
     * play and pause icons and, being static, keeps its values across instances.
     */
    static final int[] icons = {R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher};
    static final int[] images = {R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play};
    static final String[] names = {"Baby","10 Years girl ","16 Year girl","18 Year girl","25 Year girl","35 Year woman","Original Voice","Prank voice","Scary voice "};
    static Context context;
    
    AdRequest adRequest,adRequest2;
    
    CustomAdapter adapter,CustomeAdapter;
    Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		adView.loadAd(banner_adRequest); 
		
		startAppAd.showAd();
		startAppAd.loadAd();
		StartAppAd.showSlider(this);
		
		// full screen Ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		adRequest = new AdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {
			    public void onAdLoaded() {
			        interstitialAd.show();
			    }
			});
		interstitialAd.loadAd(adRequest);
		
		listview = findViewById(R.id.listView1);
		
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		file=sp.getString("filename", "");
		items = new ArrayList<MyItems>();
        
        
        // Builds one MyItems per preset from index i of each parallel array.
        for(int i=0;i<names.length;i++){            
            MyItems item = new MyItems(images[i],names[i],icons[i]);
            items.add(item);   
        }
        
        adapter = new CustomAdapter(this,R.layout.custom_list, items);
        listview.setAdapter(adapter); 
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
    
	/**
	 * Maps a row position to a playback rate and stores it in the static sampleFreq before
	 * playing; e.g. position 0 uses 20500 and position 8 uses 8000, so row 8 plays slowest and
	 * deepest, and row 7 (22000) highest. A position outside 0 to 8 matches no branch and plays
	 * nothing.
	 */
	public void playRecord(int position) {
	
			if(position==0){
				sampleFreq=20500;
				playAtRate(sampleFreq);
				Log.d("TAG", "beep");
				
				}
			if(position==1){
				sampleFreq=18300;
				playAtRate(sampleFreq);
			}
			if(position==2){
				sampleFreq=16000;
				playAtRate(sampleFreq);
			}
			if(position==3){
				sampleFreq=14900;
				playAtRate(sampleFreq);
			}
			if(position==4){
				sampleFreq=14000;
				playAtRate(sampleFreq);
			}
			if(position==5){
				sampleFreq=13100;
				playAtRate(sampleFreq);
			}
			if(position==6){
				sampleFreq=12000;
				playAtRate(sampleFreq);
			}
			if(position==7){
				sampleFreq=22000;
				playAtRate(sampleFreq);
			}
			if(position==8){
				sampleFreq=8000;
				playAtRate(sampleFreq);
			}
	
	}
	
	/**
	 * The parameter shadows the static sampleFreq. The file name comes from the intent's
	 * "file_name" extra whenever the activity was started with extras, as ShowSaveActivity does,
	 * and otherwise from the "file_name" preference; if neither applies, filee keeps whatever it
	 * held before.
	 */
	public void playAtRate(int sampleFreq)
	{
		
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		spEditor = sp.edit();

		String file_name = sp.getString("file_name","");
		
		Bundle extra=getIntent().getExtras();

		if (extra != null) {
			filee = null;
			String file_nm=extra.getString("file_name");
					Log.d("TAG", "we are in extra and file name:"+file_nm);
					// SD Card Path
				File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/GirlVoiceChanger/");
			    filee = new File(path , file_nm);
		}else if(file_name!=""){
		    Log.d("TAG", "we are in if");
		
			// SD Card Path
		    File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/GirlVoiceChanger/");
		    filee = new File(path , file_name);
		}
		
		// bytes per 16-bit sample
		int shortSizeInBytes = 2;

		// Number of 16-bit samples in the file, e.g. a 32000-byte file gives 16000 shorts. The
		// same value is used as the write length.
		int sampleCount = (int)(filee.length()/shortSizeInBytes);

		short[] audioData = new short[sampleCount];

		try {

		InputStream inputStream = new FileInputStream(filee);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);

		int i = 0;
		// DataInputStream.readShort reads two bytes big-endian; the loop stops when fewer than two
		// bytes remain, so an odd trailing byte is skipped.
		while (dataInputStream.available() >= shortSizeInBytes) {
		audioData[i] = dataInputStream.readShort();
		i++;
		}

		dataInputStream.close();

		// Releasing the previous track first keeps a single track per activity and frees its
		// native resources before a new one is built.
		if(audioTrack!=null)
		audioTrack.release();
		// The buffer is the device minimum for this rate in mono 16-bit; in stream mode the write
		// call then blocks as this buffer fills.
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
		sampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
		AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(sampleFreq,
		AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT),
		AudioTrack.MODE_STREAM);

		// play() comes before the write so samples start sounding as soon as the writer thread
		// feeds them.
		audioTrack.play();

		// write() blocks until the clip has nearly played, so it runs on its own thread.
		final AudioTrack track = audioTrack;
		new Thread(new Runnable() {
			public void run() {
				track.write(audioData, 0, sampleCount);
			}
		}).start();

		} catch (FileNotFoundException e) {
		e.printStackTrace();
		images[previous_position]=R.drawable.play;
		count=2;
		} catch (IOException e) {
		e.printStackTrace();
		images[previous_position]=R.drawable.play;
		count=2;
		}
		
	}
	
	/**
	 * Binds each preset row to its title and icons and attaches the play/pause toggle to the row's
	 * play image.
	 */
	public class CustomAdapter extends ArrayAdapter<MyItems> {

        Context context;

        public CustomAdapter(Context context, int resourceId,List<MyItems> items) {
                super(context, resourceId, items);
                this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                                             
        	MyItems rowItem = getItem(position);

                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
               
                   // A new row is inflated on every call, without a parent.
                   View rowview   = mInflater.inflate(R.layout.custom_list, null);
                   TextView txtTitle = rowview.findViewById(R.id.textView1);
                   ImageView img = rowview.findViewById(R.id.imageView2);
                   ImageView img2 = rowview.findViewById(R.id.imageView1);
                
                   
                    img.setImageResource(rowItem.getImageId());
                    img2.setImageResource(rowItem.getImageId2());
	                txtTitle.setText(rowItem.getTitle());
	               
	                
	                img.setOnClickListener(new View.OnClickListener() {
	                    public void onClick(View v) {
	                    	 
	                    	
	                    	// Every icon is reset to play first, so at most one row shows pause
	                    	// after the refresh.
	                    	for(int i=0;i<names.length;i++){
	                    		images[i]=R.drawable.play;
	                    	}
	                    	// Tapping the row that is playing stops it; tapping any other row, or
	                    	// the same row after it stopped, marks it paused-icon, remembers it
	                    	// and starts playback.
	                    	if(previous_position==position&&count==1){
	                    		images[position]=R.drawable.play;
	                    		count=2;
	                    		if(audioTrack!=null)
	                    		audioTrack.stop();
	                    	}else{
	                    		images[position]=R.drawable.pause;
	                    		previous_position=position;
	                    		count=1;
	                        	 playRecord(position);
	                        	
	                    	}
	                    	
	                        	// Needed because the rows were built from earlier MyItems objects,
	                        	// so the changed images array only shows once the list is rebuilt.
	                        	RefreshView();
	                    }
	                });
                return rowview;
        }
    }
		
	/**
	 * Re-inflates the layout, reloads the banner ad and recreates the adapter from the current
	 * images array; unlike onCreate, it does not set the single-choice mode.
	 */
	public void RefreshView(){
		setContentView(R.layout.list_activity);
		AdView adView = this.findViewById(R.id.adView);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		adView.loadAd(banner_adRequest); 
		listview = findViewById(R.id.listView1);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		file=sp.getString("filename", "");
		items = new ArrayList<MyItems>();
	        
	        
	        for(int i=0;i<names.length;i++){            
	            MyItems item = new MyItems(images[i],names[i],icons[i]);
	            items.add(item);   
	        }
	        
	        adapter = new CustomAdapter(this,R.layout.custom_list, items);
	        listview.setAdapter(adapter); 
		
	}

	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// flush drops any queued audio before release frees the track.
		if(audioTrack!=null){
			audioTrack.flush();
			audioTrack.release();
			Log.d("TAG", "backpress");
		}
		
		// images is static, so resetting it here makes a later instance start with every row
		// showing play.
		for(int i=0;i<names.length;i++){
    		images[i]=R.drawable.play;
    	}
		finish();
	}
}
