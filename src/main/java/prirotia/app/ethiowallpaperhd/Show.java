/*
 * Shows one wallpaper, either from a URL passed by the grid or from a local file when a favourite
 * is opened in "ms" mode. A successful network load writes an incremented view count under
 * category/number. The like card writes an incremented like count, and shared preferences remember
 * only the most recent like. The menu card toggles the save and favourite cards and tries to show
 * an interstitial ad. Save and favourite write what the ImageView currently draws as a JPEG in
 * DCIM/Wall. Favourite also records the file's path and name under indexed preference keys that
 * the fav fragment reads.
 */
package prirotia.app.ethiowallpaperhd;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Show extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    ImageView image,image1;
    Bitmap bitmap;
    String name;
    CardView card1,card2,card3,card4;
    File imgFile;
    Bitmap myBitmap;
    String url,category;
    /**
     * Filled from the "ms", "img2" and "text2" extras that the fav fragment sends.
     */
    String mode,filePath,favouriteName,imageUrl;
    ImageView img;
    File directory;
    int number;
    DatabaseReference mDatabaseRef;
    FirebaseDatabase database;
    int views,like,newViews;
    File file,fav;
    SharedPreferences sharedPreferences;
    /**
     * Holds only the last like, as "<category>/<number>Yes". Liking wallpaper 4 and then wallpaper
     * 5 overwrites it, so wallpaper 4 can be liked again.
     */
    String likedKey;
    /**
     * The number of stored favourites, which is also the index the next favourite is written
     * under.
     */
    int favouriteCount;
    private InterstitialAd mInterstitialAd;
    private Uri uri;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show);

        image=findViewById(R.id.image);
        image1=findViewById(R.id.image1);
        img=findViewById(R.id.img);
        Intent intent = getIntent();
        card1=findViewById(R.id.card1);
        card2=findViewById(R.id.card2);
        card3=findViewById(R.id.card3);
        card4=findViewById(R.id.card4);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        fav=new File(Environment.getExternalStorageDirectory()+"/DCIM","Fav");
        likedKey=sharedPreferences.getString("like",null);
        favouriteCount=sharedPreferences.getInt("size",0);
        Glide.with(this).load(R.drawable.loo).into(image1);

        // Each int extra falls back to 0 when absent, which is the case when a favourite opens
        // this screen.
        views =  intent.getIntExtra("view", 0);
        like =getIntent().getIntExtra("Like", 0);

        url =getIntent().getStringExtra("url");
        category =getIntent().getStringExtra("category");
        number = intent.getIntExtra("number", 0);
        imageUrl =getIntent().getStringExtra("url1");
        name=getIntent().getStringExtra("name");
        mDatabaseRef = FirebaseDatabase.getInstance().getReference(category +"/");

        mode=getIntent().getStringExtra("ms");
        filePath=getIntent().getStringExtra("img2");
        favouriteName=getIntent().getStringExtra("text2");





        File wall=new File(Environment.getExternalStorageDirectory()+ File.separator+"DCIM/Wall"+File.separator);
        // Resolves to the same DCIM/Wall folder as directory below, so save() and favourite() both
        // write name + ".jpg" there.
        file=new File(wall,name+".jpg");



        directory = new File(Environment.getExternalStorageDirectory() + "/DCIM", "Wall");

        // The folder is made up front, and again by save() and favourite() when it is missing,
        // e.g. when the storage permission came later.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        favouriteCount=sharedPreferences.getInt("size",0);



        // Toggles the save and favourite cards together and swaps the icon between the open and
        // cancel images.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The load is asynchronous, so the check below can only find an ad left over from
                // an earlier load.
                loadAds();
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Show.this);
                } else {
                    Log.d("Tag", "The interstitial ad wasn't ready yet");
                }
                if(card3.getVisibility()==View.VISIBLE){
                    img.setImageResource(R.drawable.img);
                    card3.setVisibility(View.GONE);
                    card4.setVisibility(View.GONE);
                } else {
                    img.setImageResource(R.drawable.cancel);
                    card3.setVisibility(View.VISIBLE);
                    card4.setVisibility(View.VISIBLE);
                }

            }
        });



        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDatabaseRef = FirebaseDatabase.getInstance().getReference(category +"/");
                // The key is rebuilt in the stored format, e.g. category "Nature" and number 4
                // give "Nature/4Yes".
                if((category +"/"+number+"Yes").equals(likedKey)){
                    Toast.makeText(Show.this,"No More than 1 Liked",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Show.this,"Image Is Liked",Toast.LENGTH_SHORT).show();
                    // The value written is the like count passed in when the screen opened, plus
                    // one. It is not read back from the database.
                    mDatabaseRef.child(String.valueOf(number)).child("Like").setValue(like+1);
                    // commit() writes synchronously, so the stored key is in place before the next
                    // tap.
                    sharedPreferences.edit().putString("like",category+"/"+number+"Yes").commit();
                }

            }
        });

        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favourite();
            }
        });



        // The favourite path: the bitmap is decoded from the saved file and no database write
        // happens.
        if("ms".equals(mode)){

            imgFile = new  File(filePath);

            // decodeFile returns null when the file is missing or cannot be decoded, which leaves
            // the ImageView empty.
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            image.setImageBitmap(myBitmap);
            image.setVisibility(View.VISIBLE);

            card1.setVisibility(View.VISIBLE);
            image1.setVisibility(View.GONE);
        }else{
            image.setVisibility(View.VISIBLE);

            Picasso.with(this).load(imageUrl).fit().centerCrop().into(image, new Callback() {
                @Override
                public void onSuccess() {

                    // The view count is written only after a successful load, e.g. 7 passed in
                    // writes 8 and shows " 8".
                    newViews=views+1;
                    mDatabaseRef.child(String.valueOf(number)).child("view").setValue(newViews);
                    Toast.makeText(Show.this," "+newViews,Toast.LENGTH_SHORT).show();

                    // The menu and like cards appear only once the image has drawn, so save and
                    // favourite capture a loaded picture.
                    card1.setVisibility(View.VISIBLE);
                    card2.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.GONE);
                }
                @Override
                public void onError() {
                    // On failure the placeholder is loaded and the view is then hidden.
                    Glide.with(Show.this).load(R.drawable.loo).into(image);
                    image.setVisibility(View.GONE);
                }
            });
        }

    }
    private void favourite() {
        // Captures the ImageView's drawing cache, so the file holds the image as displayed at view
        // size and cropped, not the source file. An existing file is left alone and no preference
        // entry is added.
        if (checkPermission()) {
            image.setDrawingCacheEnabled(true);
            image.buildDrawingCache();
            bitmap = Bitmap.createBitmap(image.getDrawingCache());
            FileOutputStream fileoutputstream;

            file = new File(directory, name + ".jpg");
            if (!file.exists()) {

                directory.mkdirs();
                try {
                    fileoutputstream = new FileOutputStream(file);
                    // A false return from compress is treated like an IO failure, so the partly
                    // written file is deleted.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream)) throw new IOException("JPEG not written");
                    fileoutputstream.flush();
                    fileoutputstream.close();

                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                    file.delete();
                    Toast.makeText(Show.this,"Image Not Saved.",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Show.this,"Image Successful Save On Fav .",Toast.LENGTH_SHORT).show();
                // Appends at index favouriteCount, e.g. a count of 2 writes url2 and name2 and
                // then sets size to 3.
                sharedPreferences.edit().putString("url"+favouriteCount,file.toString()).commit();
                sharedPreferences.edit().putString("name"+favouriteCount,name).commit();
                sharedPreferences.edit().putInt("size",favouriteCount+1).commit();

            } else {
                Toast.makeText(Show.this,"This image is exist.",Toast.LENGTH_SHORT).show();
            }
        } else {
            requestPermission();
        }
    }


    /**
     * Writes to the same DCIM/Wall/<name>.jpg path as favourite(). After a download, adding the
     * same wallpaper to favourites reports that it already exists.
     */
    private void save() {
        // Uses the same capture and write steps as favourite(), but records nothing in
        // preferences.
        if (checkPermission()) {
            image.setDrawingCacheEnabled(true);
            image.buildDrawingCache();
            bitmap = Bitmap.createBitmap(image.getDrawingCache());
            FileOutputStream fileoutputstream;

            file = new File(directory, name + ".jpg");
            if (!file.exists()) {

                directory.mkdirs();
                try {
                    fileoutputstream = new FileOutputStream(file);
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream)) throw new IOException("JPEG not written");
                    fileoutputstream.flush();
                    fileoutputstream.close();

                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                    file.delete();
                    Toast.makeText(Show.this,"Image Not Saved.",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Show.this,"Image Successful Download.",Toast.LENGTH_SHORT).show();

            } else {
                // When the file already exists, no new file is written and no message is shown.
                BitmapFactory.decodeFile(file.getAbsoluteFile().toString());

            }
        } else {
            requestPermission();
        }
    }
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, since both save paths write to external storage.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // When a rationale is due, only a toast is shown and no request is made. Otherwise the
        // system dialog is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Show.this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. " +
                    "Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(Show.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Nothing here repeats the save or favourite action, so after a grant the user has to tap the
     * card again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {

                boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

   /**
    * Each call initialises MobileAds and then requests a new interstitial. The result is stored
    * asynchronously in mInterstitialAd, which is null after a failure.
    */
   public void loadAds(){
       MobileAds.initialize(this, new OnInitializationCompleteListener() {
           @Override
           public void onInitializationComplete(InitializationStatus initializationStatus) {
               AdRequest adRequest = new AdRequest.Builder().build();
               InterstitialAd.load(Show.this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
                   @Override
                   public void onAdLoaded(InterstitialAd interstitialAd) {
                       mInterstitialAd = interstitialAd;
                       Log.i("ads", "onAdloaded");
                       mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                           @Override
                           public void onAdDismissedFullScreenContent() {
                               Log.d("Tag", "The ad was dismissed");
                           }

                           @Override
                           public void onAdFailedToShowFullScreenContent(AdError adError) {
                               // Called when ad fails to show.
                               Log.d("Tag", "The ad failed to show");
                           }

                           @Override
                           public void onAdShowedFullScreenContent() {
                               // Cleared once shown, so each loaded ad is shown at most once.
                               mInterstitialAd = null;
                               Log.d("Tag", "The ad was shown");
                           }
                       });

                   }

                   @Override
                   public void onAdFailedToLoad(LoadAdError loadAdError) {
                       Log.i("error ads", loadAdError.getMessage());
                       mInterstitialAd = null;
                   }
               });
           }
       });
   }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back shows an ad if one is already loaded, then finishes. The key is still passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadAds();
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
