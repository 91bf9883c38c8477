/*
 * Collects a feedback title, body and optional screenshot, then sends them. Commit checks the
 * network and the title length, shows a progress dialog, and either uploads the picked image first
 * through Volley callbacks on this fragment or goes straight to submitFeedback. Any uploaded image
 * address is appended to the title, and a FeedbackThread sends the text and posts its result back
 * through handler, so onCreate must create handler before any submit. Picking an image goes
 * through a storage permission request (code 101) and a picker result (code 3).
 */
package com.netease.light.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.MessageUtils;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.ImageUploadRequest;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.util.FileUtils;
import com.netease.light.util.NetworkUtils;
import com.netease.light.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {

    private EditText titleInput;
    private EditText contentInput;
    private ImageView screenshotView;

    /**
     * Uri of the picked screenshot. Null means no image, and commit then skips the upload step.
     */
    private Uri imageUri;
    private View clearImageButton;

    /**
     * Created in onCreate. FeedbackThread posts its result runnable here, so the UI updates run on
     * the thread that created it.
     */
    Handler handler;
    private ProgressDialog progressDialog;

    /**
     * The dialog is built lazily once and reused, so a later submit shows the same dialog again.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.progress_feedback));
        }
        progressDialog.show();
    }

    /**
     * This is the only place that changes the screenshot, which keeps the stored Uri, the preview
     * and the clear button in step. Null hides the clear button but keeps its layout space, since
     * it is INVISIBLE rather than GONE.
     */
    private void setImage(Uri imageUri) {
        this.imageUri = imageUri;
        screenshotView.setImageURI(imageUri);
        clearImageButton.setVisibility(imageUri == null ? View.INVISIBLE : View.VISIBLE);
    }

    private void bindViews(View root) {
        // A null root leaves every view field null.
        if (root != null) {
            screenshotView = (ImageView) root.findViewById(R.id.feedback_screenshot);
            titleInput = (EditText) root.findViewById(R.id.feedback_title);
            contentInput = (EditText) root.findViewById(R.id.feedback_content);
            clearImageButton = root.findViewById(R.id.clear_screenshot_button);
            View addImageButton = root.findViewById(R.id.add_screenshot_button);
            View commitButton = root.findViewById(R.id.commit_button);
            View closeButton = root.findViewById(R.id.top_bar_close);

            addImageButton.setOnClickListener(this);
            commitButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            clearImageButton.setOnClickListener(this);
        }
    }

    /**
     * With an image address, the title becomes title + " " + address. A null or empty address
     * leaves the title unchanged. FeedbackThread then sends the content and the merged title off
     * the main thread.
     */
    private void submitFeedback(String content, String image, String title) {
        String fullTitle = title;
        if (!TextUtils.isEmpty(image)) {
            fullTitle = title + " " + image;
        }
        new FeedbackThread(this, content, fullTitle).start();

    }

    /**
     * Package-visible so FeedbackResultRunnable can call it. It does nothing when the dialog was
     * never created or is already hidden.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Returns true only when the title equals the fixed code string exactly. In that case a long
     * toast lists the channel and build settings, and the close button does not finish the
     * activity.
     */
    private boolean handleHiddenInfo(String payload) {
        boolean handled;
        if (handled = "*#show##info#*".equals(payload)) {
            MessageUtils.showToastWithDuration("channel:" + ScreenUtils.getChannel(getActivity())
                    + "\nflavor:huawei\nAPPLICATION_ID:com.netease.light\nBUILD_TYPE:release\nPUSH_DOMAIN:push.example\nMI_PUSH_APP_ID:YOUR_MI_PUSH_APP_ID"
                    , Toast.LENGTH_LONG);
        }
        return handled;
    }

    /**
     * Shared failure path for upload errors and empty send results: it hides the progress dialog
     * and shows the failure tip.
     */
    final void onSubmitFailed() {
        dismissProgressDialog();
        MessageUtils.showResourceToastIfSet(R.string.tip_feedback_submit_failed);
    }

    /**
     * Accepts titles of 10 to 500 characters inclusive. A 9-character title shows the too-short
     * tip and returns false, and a null title returns false with no toast.
     */
    private boolean validateTitle(String title) {
        boolean result = false;
        if (title != null) {
            if (TextUtils.isEmpty(title)) {
                MessageUtils.showResourceToastIfSet(R.string.tip_fill_title);
            } else if (title.length() < 10) {
                MessageUtils.showResourceToastIfSet(R.string.tip_title_too_short);
            } else if (title.length() > 500) {
                MessageUtils.showResourceToastIfSet(R.string.tip_title_too_long);
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the upload request delivers a String body.
        handleUploadResponse((String) response);

    }

    /**
     * 处理图片上传返回：state 为 "0" 时取出 img 地址，随后提交反馈
     */
    public void handleUploadResponse(String responseString) {
        // Stays null when state is not "0" or the JSON fails to parse. The feedback is still
        // submitted in that case, just without an image address.
        String imgAddress = null;
        try {
            JSONObject object = new JSONObject(responseString);
            if ("0".equals(object.getString("state"))) {
                imgAddress = object.getString("img");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitFeedback(contentInput.getText().toString(), imgAddress, titleInput.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 3 is used by both picker launches. A result without data, such as when the user
            // backs out, keeps the current image.
            case 3:
                if (data != null && data.getData() != null && screenshotView != null) {
                    setImage(data.getData());
                }
                break;
            default:

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_bar_close:
                // The close button checks the title for the hidden code first; any other title
                // finishes the activity.
                if (titleInput.getText() == null || !handleHiddenInfo(titleInput.getText().toString())) {
                    getActivity().finish();
                }
                break;
            case R.id.add_screenshot_button:
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // After an earlier denial, a hint toast is shown before permission is asked
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(getActivity(), R.string.tip_grant_read_storage, Toast.LENGTH_LONG).show();
                    }
                    // Request code 101 is matched in onRequestPermissionsResult, which opens the
                    // picker once permission is granted.
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                    pickPhoto.setType("image/*");
                    startActivityForResult(pickPhoto, 3);
                }
                break;
            case R.id.clear_screenshot_button:
                setImage(null);
                break;
            case R.id.commit_button:
                // Without a network, commit stops here with a tip and never shows the dialog.
                if (!NetworkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    MessageUtils.showResourceToastIfSet(R.string.tip_no_network);
                    return;
                }
                if (validateTitle(titleInput.getText().toString())) {

                    showProgressDialog();

                    // With an image, the upload runs first and onResponse or onErrorResponse
                    // carries on. Without one, the feedback is sent directly.
                    if (imageUri != null) {
                        String imagePath = FileUtils.getFilePathFromUri(BaseApplication.getInstance().getContentResolver(), imageUri);
                        ImageUploadRequest request = new ImageUploadRequest(imagePath, this, this);
                        RequestManager.addToQueue(getActivity(), request);
                    } else {
                        submitFeedback(contentInput.getText().toString(), null, titleInput.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onSubmitFailed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty grantResults array counts as a denial, so no picker opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                    pickPhoto.setType("image/*");
                    startActivityForResult(pickPhoto, 3);
                }
                break;
            default:
        }
    }
}
