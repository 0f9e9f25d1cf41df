/*
 * Shows the splash layout, stores "0" as the speed limit, then after about one second on a worker
 * thread opens MainActivity and finishes.
 */
package com.calnodor.speech.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.melnovio.interfaces.Appsession;

public class SplashScreen extends Activity {

	private ProgressBar progressBar;
	
	private int mProgressStatus = 0;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Reset the stored speed alert value to 0
		Appsession launch = new Appsession(this);
		launch.setchkvalue("0");			
		Thread thread = new Thread() {
			public void run() {
				super.run();
				
				try {
					// Counts from 0 to 100, which is 101 sleeps of 10 ms, before moving on.
					while (mProgressStatus <= 100) {
						sleep(10);
						mProgressStatus++;
						
					}
					startActivity(new Intent(SplashScreen.this,MainActivity.class));
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
		};
		thread.start();		
		
	}
}
