/*
 * Startup screen. It plays a frame animation on the image while sliding the image up from 1000
 * pixels below into place over one second. After three seconds it closes itself and opens
 * LoginCadastro.
 */
package com.example.tester;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.quavotec.tester.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

	ImageView  imageView;
	Timer splashTimer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		imageView = (ImageView)findViewById(R.id.animacao);
		
		imageView.setBackgroundResource(R.drawable.animacao);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		
		animationDrawable.start();
	   
		Animation deslocamento = new TranslateAnimation(0,0,1000,0);
		deslocamento.setDuration(1000);
		imageView.startAnimation(deslocamento);
		
		splashTimer = new Timer();
		// The task runs on the Timer's own background thread, not on the UI thread.
		TimerTask Task = new TimerTask() {

			@Override
			public void run() {
				finish();
				Intent intent = new Intent();
				intent.setClass(SplashScreen.this, LoginCadastro.class);
				startActivity(intent);
			}
		};
		splashTimer.schedule(Task, 3000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops the pending task if the splash is destroyed before 3 s, so
		// LoginCadastro is not opened from a closed screen; it also ends the timer's thread.
		splashTimer.cancel();
		super.onDestroy();
	}
}
