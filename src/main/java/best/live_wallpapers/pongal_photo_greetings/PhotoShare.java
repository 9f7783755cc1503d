/*
 * Shows the bitmap held in the static field photoshare and lets the user send it to another app or
 * use it as the live wallpaper. Each icon tap only records a code in click and plays the one
 * shared animation bounce1. The action runs when that animation ends: onAnimationEnd reads click
 * and builds the matching share intent, using getImageUri to put the bitmap in the media store
 * first. photoshare has to hold an image before any action runs, because every path reads it.
 * Tapping either image opens a dialog that shows the same bitmap.
 */
package best.live_wallpapers.pongal_photo_greetings;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class PhotoShare extends Activity implements Animation.AnimationListener
{
	/**
	 * Static, so it is set from outside before this screen opens; the wallpaper action also copies
	 * it into the live wallpaper service.
	 */
	public static Bitmap photoshare;
	ImageView fb,twitter,insta,mail,whatsapp,more,setas, full_image, photo_share_image;
	/**
	 * One animation instance serves all seven icons, and this activity is its listener. Its end,
	 * not the tap itself, triggers the action.
	 */
	Animation bounce1;
	/**
	 * Codes written by the tap handlers and read in onAnimationEnd: 1 to 7 follow the order of the
	 * listeners below, with 4 for the generic chooser and 7 for the wallpaper. 0 matches no
	 * branch, so an animation end before any tap does nothing.
	 */
	int click=0;
	private Dialog full_image_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_share);
        
        // Show the interstitial ad if one is loaded and the launch page's ad rules allow it
        if(((!Republic_Day_Photo_Greetings_Launch_Page.timeCompleted && Republic_Day_Photo_Greetings_Launch_Page.adCount ==0) || (Republic_Day_Photo_Greetings_Launch_Page.timeCompleted && Republic_Day_Photo_Greetings_Launch_Page.adCount >0))&& Republic_Day_Photo_Greetings_Launch_Page.interstitial != null)
       {
       	
       	// When no ad is loaded yet, the screen opens without one and nothing here tries again.
       	if(Republic_Day_Photo_Greetings_Launch_Page.interstitial.isLoaded())
           {
       	    	
       	       	Republic_Day_Photo_Greetings_Launch_Page.interstitial.show();
       	}
       }

        fb = (ImageView) findViewById(R.id.facebook);
        whatsapp =(ImageView) findViewById(R.id.whatsapp);
        twitter = (ImageView) findViewById(R.id.twitter);
        insta = (ImageView) findViewById(R.id.instagram);
        mail = (ImageView) findViewById(R.id.mail);
        more = (ImageView) findViewById(R.id.more);
        setas = (ImageView) findViewById(R.id.setas);
        full_image  =(ImageView)findViewById(R.id.full_image);
        photo_share_image =(ImageView)findViewById(R.id.share_imageview);
        // Registering the activity as listener defers every share until the zoom-out has played.
        bounce1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);
        bounce1.setAnimationListener(this);
        photo_share_image.setImageBitmap(photoshare);
        fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fb.startAnimation(bounce1);
				// click is read only in onAnimationEnd, which runs after this handler returns, so
				// setting it after startAnimation still takes effect. A second tap before the end
				// overwrites the code, and only the last action runs.
				click=1;
				
			}
		});
      
        whatsapp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whatsapp.startAnimation(bounce1);
				click=2;
				
			}
		});
        twitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				twitter.startAnimation(bounce1);
				click=3;
				
			}
		});
        more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				more.startAnimation(bounce1);
				click=4;
				
			}
		});
        insta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				insta.startAnimation(bounce1);
				click=5;
				
			}
		});
       mail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mail.startAnimation(bounce1);
				click=6;

			}
		});
       setas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setas.startAnimation(bounce1);
				click=7;
				
			}
		});
       full_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every tap builds a fresh dialog and overwrites the field. The dismiss handlers
				// read the field, so they close whichever dialog is current.
				full_image_dialog = new Dialog(PhotoShare.this);
				full_image_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				full_image_dialog.setContentView(R.layout.image_dailog);
				// Widens the window attributes to the full screen width so the image is not shown
				// in a narrow dialog.
				full_image_dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
				full_image_dialog.getWindow().setGravity(Gravity.CENTER);
				full_image_dialog.setCancelable(true);
				full_image_dialog.setCanceledOnTouchOutside(true);
				ImageView image = (ImageView)full_image_dialog.findViewById(R.id.image_dailog);
				ImageView cancle = (ImageView)full_image_dialog.findViewById(R.id.cancle);
				image.setImageBitmap(photoshare);
				image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						full_image_dialog.dismiss();
					}
				});
				cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						full_image_dialog.dismiss();
					}
				});
				full_image_dialog.show();
				
			}
		});
       // Same full-image dialog as the handler above, opened from the shared preview image
       // instead.
       photo_share_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				full_image_dialog = new Dialog(PhotoShare.this);
				full_image_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				full_image_dialog.setContentView(R.layout.image_dailog);
				full_image_dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
				full_image_dialog.getWindow().setGravity(Gravity.CENTER);
				full_image_dialog.setCancelable(true);
				full_image_dialog.setCanceledOnTouchOutside(true);
				ImageView image = (ImageView)full_image_dialog.findViewById(R.id.image_dailog);
				ImageView cancle = (ImageView)full_image_dialog.findViewById(R.id.cancle);
				image.setImageBitmap(photoshare);
				image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						full_image_dialog.dismiss();
					}
				});
				cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						full_image_dialog.dismiss();
					}
				});
				full_image_dialog.show();
				
			}
		});
}

/**
 * Used only by code 4. It sends the stored image with caption text through the system chooser,
 * letting the user pick any app that accepts the MIME type.
 */
public void share(String type,String text)
{
	   Intent sendIntent = new Intent(Intent.ACTION_SEND);
       sendIntent.setType(type);
        
       // Can be null when the media store does not take the image, in which case the stream extra
       // carries null.
       Uri uri = getImageUri(this, photoshare);
       sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
       sendIntent.putExtra(Intent.EXTRA_TEXT,text);
       startActivity(Intent.createChooser(sendIntent,"Share to"));

	}

/**
 * Inserts inImage into the shared media store under the title "Title" and returns the URI string
 * parsed as a Uri, or null when the media store did not take it. Every call adds a new entry, so
 * repeated shares leave duplicates.
 */
private Uri getImageUri(Context inContext, Bitmap inImage) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
    return path == null ? null : Uri.parse(path);
}
/**
 * Returns true only when the package manager finds that package; NameNotFoundException maps to
 * false.
 */
private boolean appInstalledOrNot(String packageName)
{
    PackageManager pm = getPackageManager();
    boolean app_installed = false;
    try 
    {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        app_installed = true;
    }
    catch (PackageManager.NameNotFoundException e) 
    {
        app_installed = false;
    }
    return app_installed;
}
@Override
public void onAnimationStart(Animation animation) {
	
}
@Override
public void onAnimationEnd(Animation animation) {
	// The branches are separate ifs. click holds a single value, so at most one of them runs per
	// animation end.
	if(click==1)
	{

		boolean installed  =appInstalledOrNot("com.facebook.katana");
		if(installed)
		{
		   // Opens the target app's main screen first, then starts a chooser limited to that same
		   // package that carries the stored image.
		   Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
		   startActivity(launchIntent);System.out.println("App is already installed on your phone");
		   Intent sendIntent = new Intent(Intent.ACTION_SEND);
	       Uri uri = getImageUri(this, photoshare);
	       sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
	       sendIntent.setType("image/jpeg");
           sendIntent.setPackage("com.facebook.katana");
           startActivity(Intent.createChooser(sendIntent, "Indian Photo Frames"));
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();System.out.println("App is not installed om your phone");
		}
	     
	}
	
	if(click==2)
	{
		boolean installed  =appInstalledOrNot("com.whatsapp");
		if(installed) 
		{
		                // This branch skips the chooser and sends straight to the package,
		                // granting read access to the media store URI.
		                Uri imgUri = getImageUri(this, photoshare);
		                Intent sendIntent = new Intent();
		                sendIntent.setAction(Intent.ACTION_SEND);
		                sendIntent.setPackage("com.whatsapp");
		                sendIntent.putExtra(Intent.EXTRA_TEXT, "Indian Photo Frames");
		                sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
		                sendIntent.setType("image/jpeg");
		                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		                startActivity(sendIntent);
		               
		} 
		else
			{
				Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
				System.out.println("App is not currently installed on your phone");   
			}  
		            
	}
	if(click==3)
	{
		boolean installed  = appInstalledOrNot("com.twitter.android");
		if(installed) 
		{
		   Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
		   startActivity(launchIntent);System.out.println("App is already installed on your phone");
		   Intent sendIntent = new Intent(Intent.ACTION_SEND);
	       Uri uri = getImageUri(this, photoshare);
	       sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
	       sendIntent.setType("image/jpeg");
           sendIntent.setPackage("com.twitter.android");
           startActivity(Intent.createChooser(sendIntent, "Indian Photo Frames"));
		
		}
		else
	    {
		   Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
		   System.out.println("App is not currently installed on your phone");		
         }
	}
	if(click==4)
	
	{
		// Any image subtype is accepted, so the chooser lists every app that can receive an image.
		share("image/*","@Mirror Image");
	}
	if(click==5)
	{
		boolean installed  =appInstalledOrNot("com.instagram.android");
		    if(installed)
		    {
		    	 // Same launch-then-send order as the earlier branches, but the second intent is
		    	 // started directly with no chooser.
		    	 Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
		    	 startActivity(launchIntent);
		       	 Uri uri = getImageUri(this, photoshare);
		    	 Intent share = new Intent(Intent.ACTION_SEND);
		         share.setType("image/*");
		         share.putExtra(Intent.EXTRA_STREAM, uri);
		         share.putExtra(Intent.EXTRA_TITLE, "Indian Photo Frames");
		         share.setPackage("com.instagram.android");
		         startActivity(share);
		    
		    }
		    else
		    {
		    	    System.out.println("App is not currently installed on your phone");
		    	    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
		    }
		   			
	}
	if(click==6)
			{
		try {
		       
		       Uri uri = getImageUri(this, photoshare);
		       Intent emailIntent = new Intent(Intent.ACTION_SEND);
		       // Falls back to plain text when the media store returned no URI, so the message
		       // still goes out with only the caption.
		       emailIntent.setType(uri != null ? "image/jpeg" : "text/plain");
		       if (uri != null) 
		       {
		           emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		      }
		      emailIntent.putExtra(Intent.EXTRA_TEXT,"Indian Photo Frames");
		      startActivity(Intent.createChooser(emailIntent, "Sending email..."));
		   }
		  
		   catch (Throwable t) 
		   {
		       // Catching Throwable turns any failure in building or starting the chooser into a
		       // toast that shows the error text.
		       Toast.makeText(getApplicationContext(),"Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
		   }   
			}
	
if(click==7)
{
	try 
	{

		Intent i=new Intent();

		// Passes the bitmap to the wallpaper service through its static field before the picker
		// opens.
		Republic_Day_Photo_Greetings_Live_service.bgBitmap=photoshare;

	    	// From API 16 the intent names this app's service component, built from the class's
	    	// package and canonical name, so the system opens its preview directly. Older versions
	    	// open the general live wallpaper list.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
	    	{
	    		i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	    		String p=Republic_Day_Photo_Greetings_Live_service.class.getPackage().getName();
	    		String c=Republic_Day_Photo_Greetings_Live_service.class.getCanonicalName();
	    		i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
	     		new ComponentName(p, c));
	    	}
	    	else
	    	{
	    		i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	    	}
	    	startActivityForResult(i, 0);
	   	    			 
	}
	catch(Exception e)
	{
		// Failures such as no activity handling the action end up here as a short toast.
		Toast.makeText(this, "Error setting Wallpaper", Toast.LENGTH_SHORT).show();
	}
	
}	
}
@Override
public void onAnimationRepeat(Animation animation) {
	
}

}
