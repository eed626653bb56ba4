/*
 * Uploads one picture in the background and adds the first returned CommentImage to the card.
 * doInBackground runs uploadPic, and the service it uses depends on the card mode. onSuccess
 * passes the list to handleResult, onError reports through the activity and shows a toast, and
 * onFinish dismisses the activity's progress display.
 */
package com.pelmetor.uda.ui.card.answer;

import android.net.Uri;
import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;

import java.io.File;
import java.util.List;

class UploadPicTask extends BackgroundTask{
	final CompositionCard owner;
	private Uri picUri;
	
	public UploadPicTask(CompositionCard owner, Uri picUri){
		super();
		this.owner = owner;
		this.picUri = picUri;
	}
	
	@Override
	public void onError(Exception e) {
		owner.activity.handleError(e);
		Toast.makeText(owner.activity, "作文答案上传失败，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object obj) {
		// Unchecked cast: the result is the list that uploadPic returned from doInBackground.
		List<CommentImage> images = (List<CommentImage>) obj;
		handleResult(images);		
	}
	
	public void handleResult(List<CommentImage> images){
		// A null or empty result adds nothing. When several images come back, only the first is
		// added.
		if(images == null || images.isEmpty()){
			return;
		}
		owner.addCommentImage(images.get(0));
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException {
		return uploadPic();
	}

	@Override
	public void onFinish() {
		owner.activity.dismissProgress();
	}
	
	public List<CommentImage> uploadPic() throws WrappedException, BizException{
		// A null Uri gives a null file, which is passed on to the service as it is.
		File file = (picUri==null?null:new File(picUri.getPath()));
		List<CommentImage> images = null;
		// Question type 11 uploads through the network service with paper, kind and id;
		// 1022 and 1023 use the sync service; any other type returns null, which handleResult
		// ignores.
		switch (owner.getMode()) {
		case 11: {
			images = owner.activity.getApp().getNetworkService()
					.uploadAnswerImage(owner.getHost().getType(), owner.question.getKind(), 
							owner.question.getId(), file);
			break;
		}
		case 1022:
		case 1023:{
			images = owner.activity.getApp().getSyncService().uploadAttachment(file);
			break;
		}
		}
		return images;
	}

}
