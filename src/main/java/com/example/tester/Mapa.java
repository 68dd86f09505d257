/*
 * Shows the store map image with pinch zoom and panning through PhotoView's attacher. It also
 * plays the same fade on the Mensagem text as the product screen: fully shown by 1200 ms, fading
 * from 4200 ms, gone at 5400 ms.
 */
package com.example.tester;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotec.tester.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Mapa extends Fragment {
	ImageView mImageView;
	PhotoViewAttacher mAttacher;
	protected AlphaAnimation fadeIn;
	protected AlphaAnimation fadeOut;
	TextView Mensagem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mapa, container, false);
		Mensagem = (TextView) view.findViewById(R.id.mensagem);
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		AnimationSet animacao = new AnimationSet(false);
		animacao.addAnimation(fadeIn);
		animacao.addAnimation(fadeOut);
		animacao.setFillAfter(true);
		Mensagem.startAnimation(animacao);
		fadeIn.setDuration(1200);
		fadeIn.setFillAfter(true);
		fadeOut.setDuration(1200);
		fadeOut.setFillAfter(true);
		fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());
		mImageView = (ImageView) view.findViewById(R.id.mapa);
		
		Drawable imagem = getResources().getDrawable(R.drawable.smart_cart_mapa);
		mImageView.setImageDrawable(imagem);
		
		// The attacher is created after the drawable is set. update makes it recompute zoom and
		// position for the current image, and it is the call to repeat if the drawable is
		// replaced.
		mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.update();
        
		return view;
	}

}
