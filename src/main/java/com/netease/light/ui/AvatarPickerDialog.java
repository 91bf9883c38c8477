package com.netease.light.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.constant.StoragePaths;
import com.netease.light.util.DensityUtils;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * Offers camera or gallery as the avatar source. Results return to the host activity with request
 * code 2 for the camera and 1 for the gallery.
 */
public class AvatarPickerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Held softly, so the dialog does not keep the activity alive. Once it is cleared, taps do
     * nothing and the dialog stays open.
     */
    private SoftReference<Activity> activityRef;

    public AvatarPickerDialog() {
        setLayoutRes(R.layout.dialog_avatar_picker);
        setSize(DensityUtils.dipToPx(BaseApplication.getInstance(), 260.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Activity getHostActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void show(Activity dialogActivity) {
        super.show(dialogActivity);
        activityRef = new SoftReference<>(dialogActivity);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        if (contentView != null) {
            contentView.findViewById(R.id.pic_camera).setOnClickListener(this);
            contentView.findViewById(R.id.pic_local).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 相机照片
            case R.id.pic_camera:
                if (getHostActivity() != null) {
                    Intent cameraPick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to the temp photo path rather than
                    // returning it in the result.
                    File imageFile = new File(StoragePaths.tempPhotoPath);
                    Uri imageUri = Uri.fromFile(imageFile);
                    cameraPick.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    getHostActivity().startActivityForResult(cameraPick, 2);
                } else {
                    // Returns before dismiss, so the dialog stays open.
                    return;
                }
                break;
            // 本地照片
            case R.id.pic_local:
                if (getHostActivity() != null) {
                    // The gallery needs storage write permission. Without it, a toast is shown if
                    // a rationale is due, and permission is requested with code 101. The picker
                    // does not open on this path.
                    if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getHostActivity(), R.string.tip_grant_storage_avatar, Toast.LENGTH_LONG).show();
                        }
                        ActivityCompat.requestPermissions(activityRef.get(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                101);
                    } else {
                        Intent localPick = new Intent(Intent.ACTION_PICK);
                        localPick.setType("image/*");
                        getHostActivity().startActivityForResult(localPick, 1);
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Reached by every option that found the activity, including both permission paths.
        this.dismiss();
    }
}
