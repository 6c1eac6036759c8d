/*
 * Sets a profile screen's cover image when an asynchronous task succeeds. The result is cast, a
 * User is read from it, and that user's cover URI is loaded into the activity's cover view. A
 * camera icon is shown instead when there is no user or no cover URI.
 */
package app.listeners;

import com.appyet.activity.ProfileActivity;
import com.appyet.entity.firebase.User;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.google.android.gms.tasks.OnSuccessListener;
import com.movies.series.news.app3.R;

public class ProfileCoverListener implements OnSuccessListener {
	public final ProfileActivity activity;

	public ProfileCoverListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		f.f.c.f.g_2 snapshot = (f.f.c.f.g_2) result;

		User user = snapshot.a(User.class);

		if (user != null && user.getCoverUri() != null) {
			// The hierarchy is read, switched to center-crop and set back before the URI is given,
			// so the loaded cover is cropped to fill the view.
			GenericDraweeHierarchy h = ProfileActivity.getCoverView(activity).getHierarchy();
			h.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
			ProfileActivity.getCoverView(activity).setHierarchy(h);
			ProfileActivity.getCoverView(activity).setImageURI(user.getCoverUri());
		} else {
			ProfileActivity.getCoverView(activity).setActualImageResource(R.drawable.ic_photo_camera_white_24dp);
		}
	}

}
