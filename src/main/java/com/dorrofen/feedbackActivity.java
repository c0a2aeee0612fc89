/*
 * Collects a reply address and a message, checks the address, and hands both to a mail app the
 * user picks. The send item in the action bar calls sendfeedback, which reads the two EditText
 * fields found in onCreate, so those must be set first. The up arrow closes the screen.
 */
package com.dorrofen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrofen.util.DATA;

public class feedbackActivity extends Activity {

	EditText email;
	EditText msg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		// Setting Action Bar color
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#1874CD")));

		// Setting status bar color
		DATA.setStatusBarColor(this);

		email = findViewById(R.id.receditText);
		msg = findViewById(R.id.msgeditText);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedbackmenu, menu);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		return true;
	}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        
        case android.R.id.home:
        	finish();
            return true;
        case R.id.feedbackMenuItem:
        	// Validation and sending run together here; the item is consumed whether or not a mail
        	// is actually sent.
        	sendfeedback();
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    	
	public void sendfeedback() {
		String emailAddress = email.getText().toString();
		String message = msg.getText().toString();
		
		// An empty or malformed address fails this match and only a toast appears. The message is
		// not checked, so an empty body is still passed on.
		if (Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
			
		 final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
         // The message/rfc822 type limits the chooser to apps that handle email.
         emailIntent.setType("message/rfc822");
         // EXTRA_EMAIL expects an array of recipients, even when there is only one.
         emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@streamsite.example"});
         // The user's address goes into the subject because the recipient is fixed.
         emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback from: " +emailAddress);
         emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
         try {
             // The chooser asks which mail app to use each time; if no app can take the intent,
             // the catch shows a toast instead of crashing.
             startActivity(Intent.createChooser(emailIntent, "Send mail..."));
         }
         catch (ActivityNotFoundException ex) {
             Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
         }
       
		} else {
			Toast.makeText(getApplicationContext(), "Invalid email address",
					Toast.LENGTH_SHORT).show();
		}
	}
}
