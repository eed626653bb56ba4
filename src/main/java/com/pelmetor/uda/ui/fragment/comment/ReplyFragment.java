/*
 * Screen for writing a reply to one topic: it shows the topic passed in as JSON, takes reply text
 * and an optional photo, and submits both with ReplySubmitTask. A photo comes from the gallery or
 * the camera, chosen in a context menu on the photo view. It then goes through a crop activity
 * whose output path is a tmp_jpg file held in photoUri. Request codes 1 (gallery), 2 (camera) and
 * 3 (crop) chain these steps in onActivityResult. Topic JSON, reply target and photoUri are saved
 * across recreation so that a later camera or crop result still finds its file.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.f.comment.CommentPhoto;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.lc.QuestionAskCropActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;

public class ReplyFragment extends BaseFragment implements View.OnClickListener
{
    private ImageView photoView;
    /**
     * Future of the running submit task, kept so that onDestroy can cancel a send that has not
     * finished.
     */
    private Future sendFuture;
    private String topicJson;
    private Topic topic;
    /**
     * Read from the arguments or from saved state and passed unchanged to ReplySubmitTask.
     */
    private int replyTarget;
    /**
     * File URI of tmp_jpg in the app temp dir, used as the camera output and the crop output and
     * uploaded as the reply photo; it is null until a photo action starts.
     */
    private Uri photoUri;
    private EditText replyEdit;

    /**
     * The keys written here are the same ones onCreate reads back and onSaveInstanceState writes,
     * so a fresh launch and a restore use one set of names.
     */
    public static ReplyFragment newInstance(String topicJson, int replyTarget)
    {
        ReplyFragment replyFragment = new ReplyFragment();

        Bundle args = new Bundle();
        args.putString("arg_topic_json", topicJson);
        args.putInt("arg_reply_target", replyTarget);
        replyFragment.setArguments(args);

        return replyFragment;
    }

    /**
     * Needs topic to be parsed first; only the first photo is shown, and the image view is hidden
     * when the photo list is null or empty.
     */
    private void showTopic(View parentView)
    {
        // 构建问题显示组件
        TextView askTextV = (TextView) parentView.findViewById(R.id.content);
        askTextV.setText(topic.getBody());
        TextView askerTextV = (TextView) parentView.findViewById(R.id.title);
        askerTextV.setText(topic.getAuthor().getUsername() + "的问题");
        ImageView askImgV = (ImageView) parentView.findViewById(R.id.img);
        List<CommentPhoto> photos = topic.getPhotos();
        if (photos == null || photos.size() == 0){
            askImgV.setVisibility(View.GONE);
        }
        else{
            askImgV.setVisibility(View.VISIBLE);
            getApp().getImageLoader().displayImage(photos.get(0).getUrl(), askImgV);
        }
    }

    private void showImage(String uri)
    {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", uri);
        startActivity(intent);
    }

    /**
     * 发送回复
     */
    private void submit() {
        String reply = replyEdit.getText().toString();
        // Empty text only shows a toast, and no task starts.
        if (TextUtils.isEmpty(reply))
        {
            Toast.makeText(getActivity(), "请输入回复内容", Toast.LENGTH_SHORT).show();
        }
        else {
            // The uploaded file is whatever photoUri's path names; with no photo action photoUri
            // is null and no file is sent.
            File photoFile = photoUri != null ? new File(photoUri.getPath()) : null;
            sendFuture = new ReplySubmitTask(this, topic.getId(), replyTarget, reply, photoFile).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public String getPageName()
    {
        return "ReplyFragment";
    }

    /**
     * Starts the crop step under request code 3. After a gallery pick (non-null intent), the
     * picked image is the source and a new tmp_jpg URI becomes the output. After a camera shot
     * (null intent), the tmp_jpg just captured is both source and output.
     */
    protected void onPhotoResult(Intent intent)
    {
        Uri dataUri;
        if (intent != null) {
            dataUri = intent.getData();
            try
            {
                photoUri = Uri.fromFile(new File(getApp().getViewComponent().getTmpDir(), "tmp_jpg"));
            }
            catch (Exception e) // the storage dir rethrows TimeoutException undeclared
            {
                Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            dataUri = photoUri;
        }
        Intent cropIntent = new Intent(getActivity(), QuestionAskCropActivity.class);
        cropIntent.setData(dataUri);
        // Because the crop output reuses photoUri, submit uploads the file named as the crop
        // output.
        cropIntent.putExtra("output", photoUri.getPath());
        startActivityForResult(cropIntent, 3);
    }

    /**
     * 选择相册
     */
    protected void pickFromGallery() {
        // ACTION_PICK is tried first; if no activity handles it, startActivityForResult throws and
        // the catch retries with ACTION_GET_CONTENT for openable content under the same request
        // code 1.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 显示选择完成的图片
     */
    protected void showPickedImage(Intent intent) {
        // Clearing first makes the ImageView reload even when the new URI equals the one it
        // already shows, as happens when tmp_jpg is reused.
        photoView.setImageURI(null);
        photoView.setImageURI(intent.getData());
    }

    /**
     * 调用照相机
     */
    protected void captureFromCamera() {
        try
        {
            // photoUri is set before the launch so that the camera writes into tmp_jpg. Case 2
            // ignores the result intent and relies on this field, which is why it is saved in
            // onSaveInstanceState.
            photoUri = Uri.fromFile(new File(getApp().getViewComponent().getTmpDir(),"tmp_jpg"));
        }
        catch (Exception e) // the storage dir rethrows TimeoutException undeclared
        {
            Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result leaves photoUri and the preview as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:// 从相册选择
                onPhotoResult(intent);
                break;
            case 2:// 照相机
                onPhotoResult(null);
                break;
            case 3:// 裁剪图片
                showPickedImage(intent);
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.backup: // 返回
                getActivity().finish();
                break;
            case R.id.photo: // 图片
                // A plain click opens the gallery/camera context menu too, not only the long press
                // that registerForContextMenu gives.
                photoView.showContextMenu();
                break;
            case R.id.img:
                // The null checks cover a topic that failed to parse and a missing photo list; the
                // viewer gets the display URL, while showTopic loads getUrl.
                if (topic != null && topic.getPhotos() != null && topic.getPhotos().get(0) != null) showImage(((CommentPhoto) topic.getPhotos().get(0)).getDisplayUrl());
                break;
            case R.id.send: // 发送
                submit();
                break;
            // The root view also has this listener, so a tap outside the controls lands here and
            // hides the keyboard.
            default:// 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 1 and 2 are the items added in onCreateContextMenu.
        int id = item.getItemId();
        switch (id) {
            case 1:
                pickFromGallery();
                break;
            case 2:
                captureFromCamera();
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fresh start reads the arguments; after recreation the saved values win. photoUri is
        // restored only from saved state, because the arguments never hold it.
        if(savedInstanceState == null) {
            topicJson = getArguments().getString("arg_topic_json");
            replyTarget = getArguments().getInt("arg_reply_target");
        }else {
            topicJson = savedInstanceState.getString("arg_topic_json");
            replyTarget = savedInstanceState.getInt("arg_reply_target");
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item id 1 leads to the gallery and id 2 to the camera in onContextItemSelected.
        menu.add(0, 1, 0, R.string.select_from_album);
        menu.add(0, 2, 1, R.string.take_photo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.learn_circle_reply, container, false);
        try
        {
            // A JSON error is only logged; topic stays null and the topic card stays unfilled.
            topic = new Topic(topicJson);
            showTopic(view);
        }catch (JSONException e){
            e.printStackTrace();
        }
        replyEdit = (EditText) view.findViewById(R.id.edit_reply);
        view.findViewById(R.id.send).setOnClickListener(this);
        view.findViewById(R.id.backup).setOnClickListener(this);
        view.findViewById(R.id.img).setOnClickListener(this);
        // Lets a tap on empty space fall to the default branch of onClick, which hides the
        // keyboard.
        view.setOnClickListener(this);
        photoView = (ImageView) view.findViewById(R.id.photo);
        photoView.setOnClickListener(this);
        registerForContextMenu(photoView);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // cancel(true) interrupts the task if it is still running when the fragment goes away.
        if(sendFuture != null && sendFuture.isDone() == false) sendFuture.cancel(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putString("arg_topic_json", topicJson);
        outState.putInt("arg_reply_target", replyTarget);
        // Restoring photoUri lets a camera or crop result that arrives after recreation still
        // point at tmp_jpg.
        outState.putParcelable("photo_uri", photoUri);
    }
}
