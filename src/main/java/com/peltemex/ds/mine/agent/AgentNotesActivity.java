package com.peltemex.ds.mine.agent;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed page of agent notes. buildNoteList creates the heading and body rows in display
 * order, and onCreate hands them to a vertical RecyclerView through NotesAdapter. The adapter
 * styles each row from its isHeader flag alone: headings appear bold and black with a small gap
 * below, and bodies appear gray with every line indented by a full-width space. Nothing is loaded
 * from the network, so changing the page means editing the strings and their order here.
 */
public class AgentNotesActivity extends BaseActivity {

	/**
	 * One row of the notes list: isHeader selects the bold black heading style; otherwise the text
	 * is shown as an indented gray body.
	 */
	private static class NoteItem {
		public boolean isHeader;

		public String text;


	}


	/**
	 * Returns twenty rows as ten heading and body pairs. The adapter styles each row on its own,
	 * so a body reads under its heading only because it is added right after it.
	 */
	private List<NoteItem> buildNoteList() {
		ArrayList<NoteItem> noteList = new ArrayList<>();
		NoteItem item0 = new NoteItem();
		item0.text = "渠道说明：";
		item0.isHeader = true;
		noteList.add(item0);
		NoteItem item1 = new NoteItem();
		item1.text = "用户注册后，即为一级代理，代理可以添加一级渠道，一级渠道可以添加二级渠道，最多三级，不可往下发展。\n";
		item1.isHeader = false;
		noteList.add(item1);

		NoteItem item2 = new NoteItem();
		item2.text = "分成说明：";
		item2.isHeader = true;
		noteList.add(item2);
		NoteItem item3 = new NoteItem();
		item3.text = "一级代理邀请用户付费，一级代理分成40%\n一级渠道邀请用户付费，一级渠道分成40%，一级代理分成5%\n二级渠道邀请用户付费，二级渠道分成40%，一级渠道分成5%，一级代理分成5%\n";
		item3.isHeader = false;
		noteList.add(item3);

		NoteItem item4 = new NoteItem();
		item4.text = "邀请说明：";
		item4.isHeader = true;
		noteList.add(item4);
		NoteItem item5 = new NoteItem();
		item5.text = "在播放页通过分享海报，进行邀请用户，每个用户的海报二维码不同，海报可以分享到微信、微信朋友圈、QQ好友、QQ空间、新浪微博，也可以保存到本地，再发送给用户进行扫描海报二维码进行下载app。\n";
		item5.isHeader = false;
		noteList.add(item5);

		NoteItem item6 = new NoteItem();
		item6.text = "今日总收入：";
		item6.isHeader = true;
		noteList.add(item6);
		NoteItem item7 = new NoteItem();
		item7.text = "今日一级代理或一级渠道的邀请用户分成收入 + 今日从下级渠道的分成收入\n";
		item7.isHeader = false;
		noteList.add(item7);

		NoteItem item8 = new NoteItem();
		item8.text = "今日收款笔数：";
		item8.isHeader = true;
		noteList.add(item8);
		NoteItem item9 = new NoteItem();
		item9.text = "今日一级代理或一级渠道的邀请用户收款笔数 + 今日下级渠道的分成收款笔数\n";
		item9.isHeader = false;
		noteList.add(item9);

		NoteItem item10 = new NoteItem();
		item10.text = "今日邀请人数：";
		item10.isHeader = true;
		noteList.add(item10);
		NoteItem item11 = new NoteItem();
		item11.text = "今日一级代理或一级渠道的邀请用户人数 + 今日下级渠道的邀请用户人数\n";
		item11.isHeader = false;
		noteList.add(item11);

		NoteItem item12 = new NoteItem();
		item12.text = "收款记录：";
		item12.isHeader = true;
		noteList.add(item12);
		NoteItem item13 = new NoteItem();
		item13.text = "一级代理、一级渠道、二级渠道的邀请用户的每笔提成收入都会显示在收款记录。\n";
		item13.isHeader = false;
		noteList.add(item13);

		NoteItem item14 = new NoteItem();
		item14.text = "渠道管理：";
		item14.isHeader = true;
		noteList.add(item14);
		NoteItem item15 = new NoteItem();
		item15.text = "一级代理、一级渠道，在渠道管理页面可以添加下级渠道，一级代理只能添加一级渠道，一级渠道只能添加二级渠道，一级代理只能管理一级渠道，一级渠道只能管理二级渠道，不可跨级管理。\n";
		item15.isHeader = false;
		noteList.add(item15);


		NoteItem item16 = new NoteItem();
		item16.text = "邀请记录：";
		item16.isHeader = true;
		noteList.add(item16);
		NoteItem item17 = new NoteItem();
		item17.text = "一级代理、一级渠道、二级渠道，邀请的所有注册用户，都会显示在邀请记录页面，只有注册用户才能显示，游客统计不到。\n";
		item17.isHeader = false;
		noteList.add(item17);

		NoteItem item18 = new NoteItem();
		item18.text = "代理条款：";
		item18.isHeader = true;
		noteList.add(item18);
		NoteItem item19 = new NoteItem();
		// A body that spans five lines; the adapter later indents each line after a newline.
		item19.text = "一、不能以违反法律法规的方式进行推广邀请用户\n" +
				"二、不能邀请未成年人、儿童，注册付费\n" +
				"三、如果发现代理或渠道有作弊作为，直接封号不可提现\n" +
				"四、账户余额应当及时提现，避免现金流过大，提现延迟\n" +
				"五、最终解释权归星辰传媒官方所有\n";
		item19.isHeader = false;
		noteList.add(item19);

		return noteList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_notes_activity);
		lockPortrait();

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		setToolbarTitle("代理说明");
		initBackButton();

		ImmersionBar.with(this)
				.navigationBarColor(R.color.dividerThin)
				.navigationBarDarkIcon(true, 0.2f)
				.statusBarColorInt(0xFFFFFFFF)
				.navigationBarEnable(true)
				.init();


		// The adapter is built with the item layout whose content TextView convert fills.
		List<NoteItem> noteList = buildNoteList();
		NotesAdapter adapter = new NotesAdapter(this, noteList, R.layout.agent_notes_item);
		RecyclerView list = findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
	}

	public static class NotesAdapter extends BaseQuickAdapter<NoteItem, BaseViewHolder> {


		public NotesAdapter(Context context, List<NoteItem> list, int layoutId) {
			super(layoutId, list);
		}

		@Override
		public void convert(BaseViewHolder baseViewHolder, NoteItem item) {
			TextView content = baseViewHolder.getView(R.id.content);
			// Both branches set the color and the bold flag, so a recycled row never keeps the
			// other kind's look.
			if (item.isHeader) {
				content.setTextColor(0xFF000000);
				content.getPaint().setFakeBoldText(true);
				content.setText(item.text);
				// Adds a 2dp gap, converted to pixels, below the heading.
				content.setPadding(0,0,0, DensityUtils.dp2px(mContext,2.0f));
			} else {
				content.setTextColor(mContext.getResources().getColor(R.color.mainTextColorGray));
				content.setText("　" + item.text.replace("\n", "\n　"));
				content.getPaint().setFakeBoldText(false);
			}

		}
	}
}
