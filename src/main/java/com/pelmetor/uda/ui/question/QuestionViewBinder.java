/*
 * Static helpers that fill question page views from course card data and attach answer callbacks.
 * The bind methods look up fixed view ids inside a page view and render rich text through the
 * application's renderer, and most return early on a null view or null data. The set and
 * bindSelectionAnswer methods give a BaseQuestionCard a FavoriteCallback: MarkAnswerListener for
 * marks, IndexAnswerListener for chosen indexes and TextAnswerListener for text, each updating the
 * result card's state.
 */
package com.pelmetor.uda.ui.question;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.LoadablePage;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.practice.ChallengePractice;
import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.model.answer.AnswerHolder;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.view.HackyViewPager;
import com.pelmetor.uda.ui.view.practice.StatusListener;
import com.pelmetor.uda.ui.view.practice.XSelectionView;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

public  class  QuestionViewBinder{
	
	/**
	 * Maps option positions 0 to 25 onto capital letters, so position 2 gives 'C'.
	 */
	public static final SparseArray<Character> LETTERS = new SparseArray<Character>(26);
	
	static{
		for(int i=0;i<26;i++){
			LETTERS.put(i, (char)('A'+i));
		}
	}

	
	/**
	 * Wraps the hint in full-width parentheses as a small grey text element and puts it before the
	 * content, so hint "X" becomes "（X）" ahead of the stem. The content is returned unchanged if
	 * either part is empty.
	 */
	public static CharSequence appendHint(String hint, CharSequence content){
		RichTextRenderer rtcfg = UdaApplication.getInstance().getRichTextConfig();
		if(!TextUtils.isEmpty(hint)  && !TextUtils.isEmpty(content)){
			hint = "（"+hint+"）";
			String type ="{'type':'text','text':'"+hint+"',formats:['color:#c1c1c1','size:12']}";
			content = rtcfg.join(type, content);
		}
		return content;
	}
	
	public static void bindQuestion(View v, PageNode pn){
		if(v==null||pn==null)return;
		// pn must be a LoadablePage holding a CourseCardView.
		CourseCardView cc = (CourseCardView)((LoadablePage)pn).getLoadedData();
		PageNode ppn = pn.getParent();
		// The parent's kind name becomes the hint prefix, so a top-level question with no loadable
		// parent shows only its own stem.
		CourseCardView pcc = (ppn!=null&&ppn instanceof LoadablePage)?(CourseCardView)((LoadablePage)ppn).getLoadedData():null;
		String kindName = pcc==null?null:pcc.getKindName();
		bindStem(v,kindName,cc.getStem());
		
	}
	public static void bindMarkGroup(View v,ItemCardView cc,RadioGroup.OnCheckedChangeListener cl,boolean resBack){
		if(v==null ||cc==null)return;
		RadioGroup rg = (RadioGroup)v.findViewById(R.id.answer);
		// On return visits, a stored TrueFalseItem result is restored: "2" checks correct and "1"
		// checks wrong. These are the values MarkAnswerListener writes; any other value leaves
		// nothing checked.
		if(resBack){
			BaseItem bs = cc.getState();
			if(bs!=null&&bs instanceof TrueFalseItem){
				String result = ((TrueFalseItem)bs).getResults();
				if(result!=null){
					if(result.equals("2")){
						rg.check(R.id.correct);
					}else if(result.equals("1")){
						rg.check(R.id.wrong);
					}
				}
			}
		}
		// The listener is attached after restoring, so the restored check does not report itself
		// as a new answer.
		rg.setOnCheckedChangeListener(cl);
	}
	public static void bindQuestionIndex(View v,CourseCardView cc,PageNode np){
		if(v==null||np==null)return;
		
		TextView view = (TextView)v.findViewById(R.id.view_index);
		CompositeQuestion sp =null;
		if(cc!=null&&cc instanceof CompositeQuestion){
			sp = (CompositeQuestion)cc;
		}
		// The total is the child count of cc when it is a CompositeQuestion, else 0. cc is then
		// replaced by the page's own data to read the current sequence id, so 3 of 5 renders as
		// "3" and "/5" in two colours.
		int c = sp!=null?sp.getChildrenCount():0;
		cc = (CourseCardView)((ItemPage)np).getLoadedData();
		int current = cc.getSequenceId();
		
		RichTextRenderer rtcfg = UdaApplication.getInstance().getRichTextConfig();
		String doc = String.format("[{'type':'text','text':'%d','formats':['color:#80b0ba','size:14']}," +
				"{'type':'text','text':'/%d','formats':['color:#c1c1c1','size:14']}]",current,c);
		rtcfg.display(view, doc);
	}
	public static void bindSource(View v,CourseCardView cc,ExerciseItem ei){
		if(v==null||cc==null)return;
		TextView view = (TextView)v.findViewById(R.id.source);
		String source=(String)AppUtils.getSubjectType(cc.getOrigins());
		
		// The source is shown only for pad exercises with a non-empty source; in every other case
		// the view is hidden.
		if(ei!=null&&ei.isPad()){
			if(TextUtils.isEmpty(source)){
				view.setVisibility(View.GONE);
			}else{
				view.setText(source);
			}
		}else{
			view.setVisibility(View.GONE);
		}
		
	}
	public static void bindSelectionOptions(View v, CourseCardView qv,
			StatusListener sl, boolean resBack) {
		if (v == null || qv == null)
			return;
		
		// qv must implement AnswerHolder. Each option's seq becomes its id in the selection view,
		// and the option slots are filled in list order.
		AnswerHolder h = (AnswerHolder) qv;
		
		List<ChoiceOption> ol = h.getAnswers();
		XSelectionView view = (XSelectionView) v
				.findViewById(R.id.selection);
		view.setDisplayMode(1);
		view.setOnSelectionChangeListener(sl);
		
		int cc = ol ==null? 0 : ol.size();
		
		view.setOptionCount(cc);
		for (int i = 0; i < cc; i++) {
			ChoiceOption co = ol.get(i);
			int id = co.getSeq();
			view.setOptionId(i, id);
			view.bindOption(id, co.getOptionText());
		}
		view.setAnswerId(h.getAnswerCount());
		
		// On return visits, a previously chosen Integer payload in a ChoiceItem state is
		// reselected.
		if (resBack) {
			BaseItem bs = qv.getState();
			if (bs != null && bs instanceof ChoiceItem) {
				Integer result = (Integer)((ChoiceItem) bs).getPayload();
				if (result != null) {
					view.setSelection(result);
				}
			}
		}
	}
	
	/**
	 * The kind name is put before the text as a hint; the stem is hidden only if both end up empty.
	 */
	public static void bindStem(View v,String kindName,CharSequence cs){
		if(v==null)return;
		
		cs = appendHint(kindName, cs);
		
		TextView view = (TextView)v.findViewById(R.id.stem);
		if(TextUtils.isEmpty(cs)){
			view.setVisibility(View.GONE);
		}else{
			UdaApplication.getInstance().getRichTextConfig().display(view, cs);
		}
	}
	public static void setMarkAnswer(BaseQuestionCard rv,int id){
		if(rv==null)return;
		MarkAnswerListener cl= new MarkAnswerListener(id);
		
		rv.setCallback(cl);
	}
	
	public static void bindSelectionAnswer(BaseQuestionCard rv,XSelectionView view,int id,boolean resBack){
		bindSelectionAnswerWithListener(rv, view, id, resBack,null);
	}
	
	public static void bindSelectionAnswerWithListener(BaseQuestionCard rv,
			XSelectionView view, int id, boolean resBack,FavoriteCallback cb) {
		if (rv == null || view == null)
			return;
		// A null callback defaults to an IndexAnswerListener carrying id.
		if (cb == null) {
			cb = new IndexAnswerListener(id);
		}
		rv.setCallback(cb);
		// Modes 8, 10 and 1022 switch the view to display mode 2. In mode 10, outside a return
		// visit, the host must be a ChallengePractice, and it is marked as answered.
		if (rv.getMode() == 8 || rv.getMode() == 10||rv.getMode()==1022) {
			view.setDisplayMode(2);
			if(rv.getMode()==10&&!resBack){
				((ChallengePractice)rv.getHost()).markAnswered();
			}
		}
	}
	
	public static void setTextAnswer(BaseQuestionCard rv,String text,int id){
		if(rv==null)return;
		rv.setCallback(new TextAnswerListener(id,text));
	}
	
	
	/**
	 * v must be non-null and pn an ItemPage. The page count is the number of children of the
	 * loaded Node, or 0, and the pager is registered back on pn after its adapter is set.
	 */
	public static void bindPager(View v, PageNode pn) {
		if (pn == null)
			return;
		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
		if (pager instanceof HackyViewPager) {
			((HackyViewPager) pager).setEnableScroll(true);
		}
		
		ItemPage dp = (ItemPage) pn;
		Object oo = dp.getLoadedData();
		int c = (oo instanceof Node && ((Node) oo).getChildren() != null) ? ((Node) oo)
				.getChildren().size() : 0;
		PagerAdapter pa = dp.createAdapter(pn, c, false);
		pager.setAdapter(pa);
		pn.setPager(pager);
		
	}

}
