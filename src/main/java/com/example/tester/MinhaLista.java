/*
 * Lets the user write a shopping list as free text and keep one copy of it on external storage.
 * Saving wraps the text, stamped with the current date and time, in a Lista and writes it with
 * Java serialization to /sdcard/save_list.bin, replacing any earlier list. Loading reads that file
 * back through a stream that accepts only the Lista and String classes, then puts the text back in
 * the edit field.
 */
package com.example.tester;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavotec.tester.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import modelo.Lista;

public class MinhaLista extends Fragment implements Serializable {
	
	private static final long serialVersionUID = 1L;
	Button BtnSalvarLista;
	Button BtnLoadLista;
	EditText Edtlista;
	/**
	 * These start with the fragment's creation time but are refreshed on every save, so the stamp
	 * shows the time of the save.
	 */
	String data = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	String hora = new SimpleDateFormat("HH:mm").format(new Date());

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.cadastro_prod, container, false); 
    
		
		//Conexao com Layout 
		
		BtnSalvarLista = (Button) v.findViewById(R.id.BtnSalvarLista);
		BtnLoadLista = (Button) v.findViewById(R.id.BtnLoadLista);
		Edtlista = (EditText) v.findViewById(R.id.EdtLista);
        
		
        BtnSalvarLista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
				// Text made only of whitespace counts as empty and is not saved.
				if (Edtlista == null || Edtlista.getText().toString().trim().length() == 0) {
					Toast.makeText(getActivity(),"Favor Preencher a lista!", Toast.LENGTH_LONG).show();
				}else{
						
				// A single Date feeds both formats, so the date and time cannot straddle a minute
				// change. For example, the text Milk is saved as Milk, a line "Lista Criada em:
				// dd/MM/yyyy" and a line "As HH:mm".
				Date agora = new Date();
				data = new SimpleDateFormat("dd/MM/yyyy").format(agora);
				hora = new SimpleDateFormat("HH:mm").format(agora);
				Lista list = new Lista(Edtlista.getText().toString() + "\nLista Criada em: " + data + "\nAs " +hora);
				if (saveObject(list))
					Toast.makeText(getActivity(),"Lista Salva Com Sucesso!", Toast.LENGTH_LONG).show();
						
				}
			}
        });
			
        BtnLoadLista.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("SdCardPath")
			public void onClick(View v) {
				
		        // The field is cleared first, so a failed load leaves it empty instead of showing
		        // stale text.
		        Edtlista.setText("");
		        Lista listale = (Lista) loadSerializedObject(new File("/sdcard/save_list.bin"));
		        // null when no list could be read; the error toast was already shown
		        if (listale != null) {
		            Edtlista.setText(listale.GetLista());
		        }
		        
			}
        });
        
		return v;
	}
	@SuppressLint("SdCardPath")
	public boolean saveObject(Lista l) {
	    try {
	        // FileOutputStream without append overwrites the file, so only the latest list is
	        // kept.
	        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File("/sdcard/save_list.bin")));
	        oos.writeObject(l);
	        oos.flush();
	        oos.close();
	        return true;

	    }
	    catch(Exception e) {

	    	// On any failure the user sees this toast and the caller gets false, so no success
	    	// toast follows.
	    	Toast.makeText(getActivity(),"Erro Na Serialização ", Toast.LENGTH_LONG).show();
	    	return false;
	    }
	}
	public Object loadSerializedObject(File f) {
	   
		Object o = null; 
		// try-with-resources closes the stream whether the read succeeds or fails.
		try (
	        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f)) {
	            @Override
	            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	                // resolveClass runs for each class descriptor in the stream. Any name other
	                // than Lista or String throws InvalidClassException, which the catch turns
	                // into the read-error toast and a null result. A Lista holding fields of other
	                // object types would fail to load for the same reason.
	                String name = desc.getName();
	                if (!Lista.class.getName().equals(name) && !String.class.getName().equals(name)) {
	                    throw new InvalidClassException(name, "Unexpected class in list file");
	                }
	                return super.resolveClass(desc);
	            }
	        }) {
	        o = ois.readObject();
	    }
		catch(Exception e) {
	        Toast.makeText(getActivity(),"Erro Na Leitura da Serialização ", Toast.LENGTH_LONG).show();
	    }
		// Null when the file is missing, unreadable or rejected.
		return o;  	
	}
}
