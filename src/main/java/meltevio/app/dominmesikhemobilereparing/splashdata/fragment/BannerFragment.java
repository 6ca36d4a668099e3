/*
 * Shows one banner image that opens the store page of a package when tapped. newInstance puts the
 * image URL and the package into the arguments, and onCreateView reads them back into the fields.
 * It then loads the image with Picasso and sets a click listener that reads the package field at
 * tap time.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import meltevio.app.dominmesikhemobilereparing.R;

public class BannerFragment extends Fragment {
    private String bannerImage;
    private String bannerPackage;

    /**
     * Use this instead of the constructor so the values come back with the arguments when the
     * fragment is recreated; the package is stored under the key "bannerLink", which onCreateView
     * reads.
     */
    public static BannerFragment newInstance(String bannerImage, String bannerPackage) {
        Bundle bundle = new Bundle();
        bundle.putString("bannerImage", bannerImage);
        bundle.putString("bannerLink", bannerPackage);

        BannerFragment bannerFragment = new BannerFragment();
        bannerFragment.setArguments(bundle);

        return bannerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);

        ImageView ivGalleryImage = view.findViewById(R.id.ivGalleryImage);

        Bundle args = getArguments();
        // Without arguments both fields stay null, so no image is loaded and taps open nothing.
        if (args != null) {
            bannerImage = args.getString("bannerImage");
            bannerPackage = args.getString("bannerLink");
            // The image loads only when both the image and the package are non-empty. Otherwise
            // the image view stays as the layout defines it.
            if (bannerPackage != null && !bannerPackage.equals("") && bannerImage != null && !bannerImage.equals("")) {
                Picasso.with(getActivity()).load(bannerImage).into(ivGalleryImage);
            }
        }

        // The listener is set even when no image was loaded, because it tests the package itself
        // on each tap.
        ivGalleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner package "x.y" opens ".../details?id=x.y".
                // A banner without a package opens nothing.
                if (bannerPackage != null && !bannerPackage.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + bannerPackage)));
                }
            }
        });
        return view;
    }

}
