/*
 * Lets the user write a question, attach a cropped picture if they want, pick a subject group and
 * submit, with the loading and submitting done by background tasks on the app's task executor. The
 * group id, photo Uri and query id come from the arguments on first creation and from saved state
 * after that. onSaveInstanceState writes them back under the same keys. For the picture,
 * showPhotoDialog offers the choices: pickImage (request 1) or captureImage (request 2) comes back
 * through onActivityResult to handlePickedImage, which starts QuestionAskCropActivity (request 3),
 * and showCropResult shows the cropped file. The futures of the topic-load and submit tasks are
 * kept so onDestroy can cancel them.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.f.comment.SubjectNode;
import com.pelmetor.uda.ui.activity.lc.QuestionAskCropActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.subject.SubjectSelectListener;
import com.pelmetor.uda.ui.view.subject.SubjectSelectPopup;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

public class AskQuestionFragment extends BaseFragment implements View.OnClickListener,SubjectSelectListener {

    private ImageView picView;
    private EditText contentInput;

    TextView titleView;
    SubjectSelectPopup headerPopup;
    /**
     * Futures of the submit and topic-loading tasks; onDestroy cancels whichever one is still
     * unfinished.
     */
    private Future submitTask;
    private Future loadGroupTask;
    /**
     * The picture to show and submit, and also the file Uri the camera writes to and the crop
     * output path, so it changes as the picture flow runs.
     */
    private Uri photoUri;
    /**
     * Stored only when positive; when the key is absent Bundle.getInt returns 0, so 0 means no
     * query id.
     */
    private int queryId;
    List groupList;
    /**
     * The selected subject group; onSubjectSelected replaces it and submitQuestion passes it to
     * the submit task.
     */
    int groupId;

    public static Fragment newInstance(int groupId,Uri uri,int queryId) {
        Fragment fragment = new AskQuestionFragment();

        Bundle args = new Bundle();
        args.putInt("group_id",groupId);
        args.putParcelable("select_img", uri);
        // A zero or negative id is left out, and onCreate then reads 0 for this key.
        if (queryId > 0) {
            args.putInt("query_id", queryId);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getPageName() {
        return "AskFragment";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                titleView.setSelected(true);
                this.refreshHeader();
                break;
            case R.id.backup:
                // Hides the soft keyboard opened for the content field before the activity
                // finishes.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.contentInput.getWindowToken(), 0);
                getActivity().finish();
            break;
            case R.id.add_pic:
                this.showPhotoDialog();
                break;
            case R.id.submit:
                this.submitQuestion();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state means a fresh fragment, so the values come from the newInstance arguments;
        // otherwise the keys written by onSaveInstanceState are read, and a missing query id or
        // picture comes back as 0 or null.
        if (savedInstanceState == null) {
            this.groupId = getArguments().getInt("group_id");
            this.photoUri = getArguments().getParcelable("select_img");
            this.queryId = getArguments().getInt("query_id");
        } else {
            this.groupId = savedInstanceState.getInt("group_id");
            this.photoUri = savedInstanceState.getParcelable("select_img");
            this.queryId = savedInstanceState.getInt("query_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learn_circle_ask, container, false);

        this.picView = (ImageView) view.findViewById(R.id.add_pic);
        // Shows the picture passed in at creation or restored from saved state.
        this.picView.setImageURI(this.photoUri);
        this.picView.setOnClickListener(this);

        view.findViewById(R.id.submit).setOnClickListener(this);

        this.titleView = (TextView) view.findViewById(R.id.title);
        this.titleView.setOnClickListener(this);

        view.findViewById(R.id.backup).setOnClickListener(this);

        this.contentInput = (EditText) view.findViewById(R.id.content);

        registerForContextMenu(this.picView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Only unfinished tasks are cancelled, and interruption is allowed.
        if (this.loadGroupTask != null && !this.loadGroupTask.isDone()) {
            this.loadGroupTask.cancel(true);
            this.loadGroupTask = null;
        }

        if (this.submitTask != null && !this.submitTask.isDone()) {
            this.submitTask.cancel(true);
            this.submitTask = null;
        }
    }

    /**
     * on activity create
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Starts loading the subject topics once the activity exists; the Future is kept so
        // onDestroy can cancel it.
        loadGroupTask = new LoadTopicsTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Results other than RESULT_OK are ignored for every request code; codes 1, 2 and 3 are
        // the ones passed by pickImage, captureImage and handlePickedImage.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                /*  从图库选择 */
                case 1:
                    this.handlePickedImage(data);
                    break;
                //拍照
                case 2:
                    // The camera wrote to photoUri through EXTRA_OUTPUT, so there is no Intent
                    // data to read, and null selects the camera branch.
                    this.handlePickedImage(null);
                    break;
                //裁切
                case 3:
                    this.showCropResult(data);
                    break;
            }
        }
    }

    protected void handlePickedImage(Intent data) {
        Uri uri;
        // Gallery result: the chosen image is the crop source, and photoUri is pointed at the
        // tmp_jpg file in the app's temp directory to receive the crop output.
        if (data != null) {
            uri = data.getData();
            //裁切，输出到tmp_jpg文件
            try {
                this.photoUri = Uri.fromFile(new File(this.getApp().getViewComponent().getTmpDir(),"tmp_jpg"));
            } catch (Exception e) { // the storage dir rethrows TimeoutException undeclared
                Toast.makeText(getActivity(),"存储照片失败",Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Camera result: photoUri already points at the file the camera wrote, so that file is
            // both the crop source and the output path.
            uri = this.photoUri;
        }

        Intent intent = new Intent(getActivity(),QuestionAskCropActivity.class);
        intent.setData(uri);
        // The crop activity gets the output as a plain file path; photoUri is a file Uri here, set
        // by Uri.fromFile either just above or in captureImage.
        intent.putExtra("output",this.photoUri.getPath());
        startActivityForResult(intent,3);
    }

    protected void showCropResult(Intent data) {
        // Clearing first forces a reload, because ImageView ignores setImageURI with the Uri it
        // already shows, and every crop result is written to the same tmp_jpg path.
        picView.setImageURI(null);
        this.picView.setImageURI(data.getData());
    }

    /**
     * show popup
     */
    private void showPhotoDialog() {
        // Builds a full-width panel anchored at the bottom that slides up; the photo, album and
        // cancel buttons each get a listener that holds this fragment and the dialog.
        Dialog dlg = new Dialog(getActivity(),R.style.floatingDialog);
        dlg.setContentView(R.layout.take_photo_panel);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.SlideUpDownStyle);
        dlg.findViewById(R.id.photo).setOnClickListener(new DialogOkListener(this, dlg));
        dlg.findViewById(R.id.album).setOnClickListener(new DialogCancelListener(this, dlg));
        dlg.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this, dlg));
        try {
            // Any exception from show is caught and ignored, and then no dialog appears.
            dlg.show();
        }catch(Exception e){}
    }

    /**
     *pick image
     */
    protected void pickImage() {
        // Tries ACTION_PICK first; if starting it throws, for example when no activity handles it,
        // it falls back to ACTION_GET_CONTENT limited to openable images. Both use request code 1.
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
     * 拍照
     */
    protected void captureImage() {
        try {
            // The camera writes to tmp_jpg in the temp directory; the result comes back as request
            // 2, and handlePickedImage reads this Uri instead of the Intent.
            this.photoUri = Uri.fromFile(new File(this.getApp().getViewComponent().getTmpDir(),"tmp_jpg"));
        } catch (Exception e) { // the storage dir rethrows TimeoutException undeclared
            Toast.makeText(getActivity(),"存储照片失败",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,this.photoUri);
        startActivityForResult(intent, 2);
    }

    /**
     * show popup
     */
    protected void refreshHeader() {
        if (this.headerPopup != null) {
            // Does nothing until headerPopup has been set; it passes the header view as the anchor
            // along with the current groupId.
            this.headerPopup.showAtAnchor(this.getView().findViewById(R.id.header), this.groupId);
        }
    }

    /**
     * submit question
     */
    protected void submitQuestion() {
        String content = this.contentInput.getText().toString();
        // The trimmed text must not be empty, so input made only of whitespace shows the prompt
        // toast and nothing is submitted.
        content = content == null ? "" : content.trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请输入提问的内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // photoUri is sent as it is, so it may be null or the argument Uri when no picture was
        // picked; queryId is 0 when none was given.
        this.submitTask = new SubmitTask(this, this.groupId, content, this.photoUri, this.queryId)
                .execute(this.getApp().getTaskExecutor());
    }

    /**
     * select subject
     */
    @Override
    public void onSubjectSelected(SubjectNode node) {
        if (this.headerPopup != null && this.headerPopup.isShowing()) {
            this.headerPopup.dismiss();
        }

        // The chosen node's id becomes the group used by the next submit.
        this.groupId = node.getId();

        String title = node.getName();
        SubjectNode parent = (SubjectNode)node.getParent();
        // Walks up the parent chain and puts each ancestor's name in front with no separator; a
        // node Algebra whose parent Math has no parent gives MathAlgebra.
        while (parent != null) {
            title = parent.getName() + title;
            parent = (SubjectNode) parent.getParent();
        }
        ((TextView)getView().findViewById(R.id.title)).setText(title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("group_id",this.groupId);
        // Matches newInstance: a non-positive query id and a null picture are not written, and
        // they read back as 0 and null.
        if (this.queryId > 0) {
            outState.putInt("query_id", this.queryId);
        }
        if (this.photoUri != null) {
            outState.putParcelable("select_img", this.photoUri);
        }
    }

}
