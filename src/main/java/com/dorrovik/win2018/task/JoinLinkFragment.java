/*
 * Shows the user's name, PIN and mobile number, a join logo and description, and lets the user
 * open the join link in a browser, start the spin game, or replace the profile picture.
 * onCreateView reads each displayed value from mApp getters and sets up the click listeners.
 * Tapping the picture runs showPhotoOptionsDialog, which starts the camera or the gallery for a
 * result. onActivityResult turns the returned image into a Bitmap, stores it in mApp as Base64 PNG
 * text through encodeBitmap, and then shows it by decoding that same text with decodeBitmap.
 */
package com.dorrovik.win2018.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.activitys.SpinGameActivity;
import com.dorrovik.win2018.ads.BannerAdFragment;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.mApp;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public final class JoinLinkFragment extends Fragment {
    private TextView nameView, mobileView, pinView;
    private AutofitTextView joinDescView;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
     * result from a gallery result.
     */
    static final int CAMERA_REQUEST = 1;
    static final int GALLERY_REQUEST = 2;
    private RelativeLayout joinLinkLayout;
    /**
     * Last picture received from the camera or the gallery; it is kept after onActivityResult has
     * encoded it into mApp.
     */
    private Bitmap profileBitmap;
    private View rootView;
    /**
     * Both are set in onActivityResult: for a camera shot they point to the JPEG copy written to
     * external storage, for a gallery pick to the media store's DATA path, with photoFile null
     * when that path is null.
     */
    private File photoFile = null;
    private String photoPath = null;
    private CircleImageView profileImage;
    private ShimmerFrameLayout shimmerContainer;

    /**
     * Offers camera or gallery as the source of a new profile picture,
     * provided the camera permission is granted.
     */
    private void showPhotoOptionsDialog() {
        try {
            // The permission is only checked here, never requested; without it the user gets the
            // first toast and no dialog appears.
            if (getActivity().getPackageManager()
                    .checkPermission("android.permission.CAMERA", getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] items = {"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Select Option");
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        try {
                            // Items are matched by their label text, so renaming an entry in items
                            // needs the matching equals check changed as well.
                            CharSequence item = items[which];
                            if (item.equals("Take Photo")) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // No output URI is given, so the camera returns only a small
                                // thumbnail in the "data" extra, which onActivityResult reads.
                                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                            } else if (item.equals("Choose From Gallery")) {
                                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);

                            } else if (item.equals("Cancel")) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alert.show();
            } else {
                Toast.makeText(getActivity(), "Camera Permission error 1", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while checking the permission or building the dialog shows this second
            // message, which tells it apart from the denied case.
            Toast.makeText(getActivity(), "Camera Permission error 2", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_join_link, viewGroup, false);
        // The font is loaded from assets every time the view is created and is applied to the
        // three info lines.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AQUATICO-REGULAR.OTF");
        nameView = (TextView) rootView.findViewById(R.id.tvTitle);
        nameView.setText("Name : " + mApp.getUsername());
        nameView.setTypeface(typeface);

        pinView = (TextView) rootView.findViewById(R.id.tvMyPin);
        pinView.setText("PIN No : " + mApp.getMyPin());
        pinView.setTypeface(typeface);

        mobileView = (TextView) rootView.findViewById(R.id.tvMobileNumber);
        mobileView.setText("Mo. No : " + mApp.getMobileNo());
        mobileView.setTypeface(typeface);

        // Logo and description use the literal text "null" to mean none; for the logo the app icon
        // is shown instead.
        if (mApp.getJoinLogo().equals("null"))
        {
            Glide.with(getActivity())
                    .load(R.drawable.appicon)
                    .into((ImageView) rootView.findViewById(R.id.ivJoinIcon));
        } else {
            Glide.with(getActivity())
                    .load(mApp.getJoinLogo())
                    .into((ImageView) rootView.findViewById(R.id.ivJoinIcon));
        }
        // The banner fragment and the extra ad load only happen when a network is available;
        // offline the banner container is left as the layout has it.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            Fragment bannerAdFragment = new BannerAdFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.myContainer_fbBanner, bannerAdFragment)
                    .commit();
            CommonUtils.loadAd(getActivity(), true);
        }
        profileImage = (CircleImageView) rootView.findViewById(R.id.ivProfilePic);
        // An empty stored string means no picture has been saved yet, so the layout's default
        // image stays.
        if (!mApp.getProfilePicBitmap().equals(""))
            profileImage.setImageBitmap(decodeBitmap(mApp.getProfilePicBitmap()));

        profileImage.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                showPhotoOptionsDialog();
            }
        });

        shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        rootView.findViewById(R.id.ivSpinGame).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(getActivity(), SpinGameActivity.class));
            }
        });

        joinDescView = (AutofitTextView) rootView.findViewById(R.id.tvJoinDesc);
        if (mApp.getJoinDescription().equals("null")) {
            joinDescView.setText("");
        } else {
            joinDescView.setText(mApp.getJoinDescription());
        }
        joinLinkLayout = (RelativeLayout) rootView.findViewById(R.id.tvJoinLink);
        joinLinkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                String url = mApp.getJoinLink();
                if (!mApp.getJoinLink().equals("")) {
                    if (!mApp.getJoinLink().startsWith("http://") && !mApp.getJoinLink().startsWith("https://")) {
                        url = "http://" + mApp.getJoinLink();

                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(getActivity(), "No Link available!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });


        return rootView;
    }
    /**
     * Reverses encodeBitmap: Base64 text to bytes, bytes to Bitmap. Any exception is swallowed and
     * null is returned, and BitmapFactory also returns null for bytes that are not an image;
     * callers pass that result straight to setImageBitmap.
     */
    private static Bitmap decodeBitmap(String encodedImage) {

        Bitmap imageBitmap = null;
        try {
            // Base64.DEFAULT accepts the line breaks that encodeBitmap writes.
            byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length);
        } catch (Exception e) {
        }
        return imageBitmap;
    }

    /**
     * resultCode is not checked. When the camera returns no data, reading its extras throws and
     * the outer catch leaves the current picture as it is.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST) {
            try {

                profileBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                // The JPEG at quality 50 is only written to the file on disk; mApp gets a separate
                // PNG encoding of the same bitmap further down.
                profileBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The name comes from the current time, so a capture at 14:05:09 gives
                // "IMG_<yyyyMMdd>_140509.jpg" inside a folder named after the app_name string on
                // external storage.
                photoFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
                // The app's folder is made on the first capture. A failed write throws IOException,
                // which is caught; photoPath is still set to the file below.
                try {
                    photoFile.getParentFile().mkdirs();
                    photoFile.createNewFile();
                    FileOutputStream fo = new FileOutputStream(photoFile);
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        fo.close();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                photoPath = photoFile.getAbsolutePath();

                // The view shows the image decoded back from the stored text, not profileBitmap
                // itself, so it matches what onCreateView will load on later visits.
                mApp.setProfilePicBitmap(encodeBitmap(profileBitmap));

                profileImage.setImageBitmap(decodeBitmap(mApp.getProfilePicBitmap()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == GALLERY_REQUEST && data != null) {
            Uri selectedImage = data.getData();


            try {
                profileBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                profileBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The DATA column is read for a file path. If the provider lacks it,
                // getColumnIndexOrThrow throws and the catch drops the whole pick, so the picture
                // is not updated either.
                Cursor cursor = getActivity().managedQuery(selectedImage, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                photoPath = cursor.getString(column_index);
                // DATA may hold null, so photoFile is only built when a path exists.
                photoFile = photoPath == null ? null : new File(photoPath);
                mApp.setProfilePicBitmap(encodeBitmap(profileBitmap));
                profileImage.setImageBitmap(decodeBitmap(mApp.getProfilePicBitmap()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Bitmap to Base64 encoded string
     *
     * @param bitmap image
     * @return base64 encoding string
     */
    private static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
        // breaks, which decodeBitmap accepts.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT);
    }
}
