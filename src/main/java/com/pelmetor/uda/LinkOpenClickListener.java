/*
 * Dialog button handler that, when clicked, asks the owning `UdaRichTextListener` to open the
 * link's URL outside the app. The dialog and the button index are ignored.
 */
package com.pelmetor.uda;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmetor.richtext.span.LinkSpan;

class LinkOpenClickListener implements DialogInterface.OnClickListener{
	final UdaRichTextListener owner;
	final Context context;
	final LinkSpan link;
	
	LinkOpenClickListener(UdaRichTextListener owner,Context context, LinkSpan link){
		this.owner = owner;
		this.context = context;
		this.link = link;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.openExternalLink(context, link.getURL());
	}
}
