/*
 * Edits the signed-in user's profile (avatar, nickname, gender and signature) and shows the user
 * id read-only. Clicks open a context menu for the avatar or lazily built dialogs for the text
 * fields. Validated values are written into the host's profile and reported through
 * onFieldChanged, so the host activity must implement ProfileEditHost. The avatar path chains
 * three activity results: a pick (request 1) or a capture (2) leads to a crop (3), and the crop's
 * output file at avatarUri is handed to the host for upload. Fields are bound from the session in
 * onStart.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;

public class ProfileEditFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Each dialog is created on first use and then reused, so its button listeners are attached
     * only once.
     */
    Dialog nickDialog;
    Dialog genderDialog = null;
    Dialog signatureDialog;
    /**
     * File Uri shared by the pick, capture, crop and save steps; it serves as both the camera
     * output and the crop output.
     */
    private Uri avatarUri;

    public static ProfileEditFragment newInstance()
    {
        return new ProfileEditFragment();
    }

    private void bindUid(View contentView)
    {
        if (getApp().getSession() == null) {
            return;
        }
        final TextView uidTextView = (TextView) contentView.findViewById(R.id.uid);
        String uid = String.valueOf(getApp().getSession().getUserId());
        uidTextView.setText(uid);
        // Selectable text needs API 11 (Honeycomb); older devices copy the id through a long-click
        // listener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            uidTextView.setTextIsSelectable(true);
        } else {
            uidTextView.setOnLongClickListener(new CopyUserIdListener(this, uid));
        }
    }

	final void saveNickname()
	{
		EditText input = (EditText) nickDialog.findViewById(R.id.nick);
		String str = input.getText().toString();
		if (str == null)
		{
			str = "";
		}
		else
		{
			str = str.trim();
		}
		// Rejects an empty or whitespace-only nickname before the special-character and length
		// checks run.
		if (TextUtils.isEmpty(str))
		{
			Toast.makeText(getActivity(), R.string.please_input_nickname, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (AppUtils.containsSpecialChar(str))
		{
			Toast.makeText(getActivity(), R.string.contain_special_value, Toast.LENGTH_SHORT).show();
			return;
		}


		// The weighted length must be 2 to 20 inclusive; a weighted length of 1 or 21 shows
		// nickname_invalid and leaves the dialog open.
		int len = AppUtils.getWeightedLength(str);
		if (len < 2 || len > 20)
		{
			Toast.makeText(getActivity(), R.string.nickname_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		ProfileEditHost activity = (ProfileEditHost) getActivity();
		activity.getProfile().setNickname(str);
		// The host is told which field changed, here under the key "username".
		activity.onFieldChanged("username");

		// The dialog is dismissed only after every check passes, so a rejected value stays in the
		// dialog for correction.
		nickDialog.dismiss();
	}

	final void saveSignature()
	{
		EditText input = (EditText) signatureDialog.findViewById(R.id.signature);
		String str = input.getText().toString();
		if (TextUtils.isEmpty(str))
		{
			str = "";
		}
		else
		{
			str = str.trim();
		}
		
		if (TextUtils.isEmpty(str))
		{
			Toast.makeText(getActivity(), R.string.please_input_signature, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (AppUtils.containsSpecialChar(str))
		{
			Toast.makeText(getActivity(), R.string.contain_special_value, Toast.LENGTH_SHORT).show();
			return;
		}

		int len = AppUtils.getWeightedLength(str);
		// Only an upper bound applies: a weighted length of 60 is accepted and 61 is rejected.
		if (len > 60)
		{
			Toast.makeText(getActivity(), R.string.signature_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		ProfileEditHost activity = (ProfileEditHost) getActivity();
		activity.getProfile().setSignature(str);
		activity.onFieldChanged("signature");

		signatureDialog.dismiss();
	}

    @Override
    public String getPageName()
    {
        return "ProfileEditFragment";
    }


    protected void startCrop(Intent data)
    {
        Uri imageUri;
        // A gallery pick returns an intent pointing at the source image, so avatarUri is set to a
        // fresh temp file in the photo dir to receive the crop.
        if (data != null) {
            imageUri = data.getData();
            try {
                avatarUri = Uri.fromFile(new File(getApp().getViewComponent().getPhotoDir(), "tmp_jpg"));
            } catch (TimeoutException e)
            {
                // If the photo directory cannot be obtained, the crop is abandoned and a toast is
                // shown.
                Toast.makeText(getActivity(), "存储照片失败", 0).show();
                return;
            }
        } else
        {
            // Camera results carry no intent; crop the file written by the capture
            imageUri = avatarUri;
        }
        // Asks the system crop activity for a 1:1 crop scaled to 240 by 240 pixels, written as
        // JPEG to avatarUri.
        Intent intent = new Intent().setAction("com.android.camera.action.CROP").setDataAndType(imageUri, "image/*")
				.putExtra("crop", "true").putExtra("scale", true).putExtra("scaleUpIfNeeded", true)
				.putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 240)
				.putExtra("outputY", 240).putExtra("output", avatarUri)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 3 routes the result to saveAvatar in onActivityResult.
        startActivityForResult(intent, 3);
    }


	public void bindProfile(View content)
	{
        // Without a session there is nothing to bind, so the view keeps its layout defaults.
        if (getApp().getSession() == null) {
            return;
        }
        getApp().getSession().bindEditView(content);
	}


    protected void pickImage()
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e)
        {
            // If starting the pick intent throws, the ACTION_GET_CONTENT chooser is tried with the
            // same request code 1.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }


    protected void captureImage()
    {
        try
        {
            // The camera writes straight into this file, and startCrop reads it back when the
            // camera result carries no intent.
            avatarUri = Uri.fromFile(new File(getApp().getViewComponent().getPhotoDir(), "tmp_jpg"));
        } catch (TimeoutException e)
        {
            Toast.makeText(getActivity(), "存储照片失败", 0).show();
            return;
        }

        try
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", avatarUri);
            startActivityForResult(intent, 2);
        } catch (Exception e)
        {
        }
    }

	protected void showAvatarMenu()
	{
		// Opens the context menu registered on gavatar_box in onCreateView; its items come from
		// onCreateContextMenu.
		getView().findViewById(R.id.gavatar_box).showContextMenu();
	}


    protected void showNicknameDialog()
    {
        if (nickDialog == null)
        {
            nickDialog = new Dialog(getActivity(), R.style.floatingDialog);
            nickDialog.setContentView(R.layout.app_alert_nick_dialog);
            nickDialog.findViewById(R.id.negative).setOnClickListener(new DismissDialogListener(this));
            nickDialog.findViewById(R.id.positive).setOnClickListener(new ProfileActionListener(this));
        }
        try
        {
            EditText input = (EditText) nickDialog.findViewById(R.id.nick);
            final UserProfile2 profile = getApp().getSession();
            String nick = profile.getNickname();
            // The field is refilled from the session on each show, with the cursor placed at the
            // end of an existing nickname.
            if (!TextUtils.isEmpty(nick))
            {
                input.setText(nick);
                input.setSelection(nick.length());
            }
            else
            {
                input.setText("");
            }
            nickDialog.show();
            AppUtils.toggleKeyboardDelayed(getActivity());
        } catch (Exception e)
        {}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results with other request codes, and any result that is not OK, are ignored.
		switch (requestCode)
		{
			case 1:
			case 2:
				// Both pick and capture lead to the crop; startCrop tells them apart by whether
				// data is null.
				if (resultCode == Activity.RESULT_OK)
				{
					startCrop(data);
				}
				break;
			case 3:
				if (resultCode == Activity.RESULT_OK)
					saveAvatar();
				break;
			default:
				break;
		}
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.gavatar_box:
                showAvatarMenu();
                break;
            case R.id.gender:
                showGenderDialog();
                break;
            case R.id.nick:
                showNicknameDialog();
                break;
            case R.id.signature:
                showSignatureDialog();
                break;
		}
	}

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Item ids 1 and 2 match those added in onCreateContextMenu.
            case 1:
                pickImage();
                break;
            case 2:
                captureImage();
                break;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // These ids 1 and 2 are what onContextItemSelected switches on; the order argument puts
        // the album item before the camera item.
        menu.add(0, 1, 0, R.string.select_from_album);
        menu.add(0, 2, 1, R.string.take_photo);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.ucenter_profile_edit, container, false);
		contentView.findViewById(R.id.gavatar_box).setOnClickListener(this);
		contentView.findViewById(R.id.nick).setOnClickListener(this);
		contentView.findViewById(R.id.gender).setOnClickListener(this);
		contentView.findViewById(R.id.signature).setOnClickListener(this);
		contentView.findViewById(R.id.backup).setOnClickListener(this);
		// Registering gavatar_box lets showAvatarMenu open its context menu on a plain click.
		registerForContextMenu(contentView.findViewById(R.id.gavatar_box));
        // The uid is bound once when the view is built, while the other fields are rebound in
        // onStart.
        bindUid(contentView);
		return contentView;
	}

    @Override
    public void onStart()
    {
        super.onStart();
        bindProfile(getView());
    }

    protected void showGenderDialog()
    {
        final UserProfile2 profile = getApp().getSession();
        if (genderDialog == null)
        {
            genderDialog = new Dialog(getActivity(), R.style.floatingDialog);
            genderDialog.setContentView(R.layout.app_alert_gender_dialog);
            RadioButton male = (RadioButton) genderDialog.findViewById(R.id.male);
            RadioButton female = (RadioButton) genderDialog.findViewById(R.id.female);
			// Gender 1 checks male and any other value checks female. This runs only when the
			// dialog is first built; later shows keep the dialog's last selection.
			if (profile.getGender() == 1)
			{
				male.setChecked(true);
			}
			else
			{
				female.setChecked(true);
			}
			// The confirm listener receives the male button and the session profile captured when
			// the dialog was built.
			genderDialog.findViewById(R.id.positive).setOnClickListener(new GenderOptionClickListener(this, male, profile));
		}
		try
		{
			genderDialog.show();
		}
		catch (Exception e)
		{
		}
	}


    protected void saveAvatar() {
        File imageFile;
        if (avatarUri != null) {
            // avatarUri comes from Uri.fromFile, so its path is the file-system path of the crop
            // output.
            imageFile = new File(avatarUri.getPath());
        } else {
            imageFile = null;
        }
        // Uploading is left to the host activity; a missing Uri or missing file shows a failure
        // toast instead.
        if ((imageFile != null) && (imageFile.exists())) {
            ((ProfileEditHost) getActivity()).uploadAvatar(imageFile);
        } else {
            Toast.makeText(getActivity(), "保存头像失败", 0).show();
        }
    }

    protected void showSignatureDialog()
    {
        if (signatureDialog == null)
        {
            signatureDialog = new Dialog(getActivity(), R.style.floatingDialog);
            signatureDialog.setContentView(R.layout.app_alert_signature_dialog);
            signatureDialog.findViewById(R.id.negative).setOnClickListener(new DismissClickListener(this));
            signatureDialog.findViewById(R.id.positive).setOnClickListener(new ProfileEditActionListener(this));
        }
        EditText input = (EditText) signatureDialog.findViewById(R.id.signature);
		AppUtils.addLengthWatcher(getActivity(), input, null, 30);
        try
        {
            final UserProfile2 profile = getApp().getSession();
            String signature = profile.getSignature();
            // Refilled from the session on each show, the same way as the nickname dialog.
            if (!TextUtils.isEmpty(signature))
            {
                input.setText(signature);
                input.setSelection(signature.length());
            }
            else
            {
                input.setText("");
            }
            signatureDialog.show();
			AppUtils.toggleKeyboardDelayed(getActivity());
		}
		catch (Exception e)
		{
		}
	}
}
