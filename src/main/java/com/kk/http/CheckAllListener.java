/*
 * Handles the confirm button of the group dialog. It flips the group's all-checked flag, shows the
 * new flag on the group checkbox, checks every child that is not yet checked, then closes the
 * dialog and redraws the list.
 */
package com.kk.http;

import android.view.View;
import android.widget.CheckBox;

import com.kk.cleaner.dailyclean.CleanAdapter;
import com.kk.cleaner.dailyclean.CleanItem;
import com.kk.cleaner.dailyclean.DailyClean;
import com.kk.cleaner.ui.CleanConfirmDialog;

import java.util.List;
import java.util.Map;

/**
 * 清理确定的dialog 点击 确定 逻辑。
 * 
 */
final class CheckAllListener implements View.OnClickListener {

	/**
	 * One all-checked flag per group; only the entry at groupPosition is changed.
	 */
	private final boolean[] isAllCheckeds;
	private final int groupPosition;
	private final CheckBox groupCheckBox;
	private final List group;
	private final CleanConfirmDialog dialog;
	private final CleanAdapter cleanAdapter;

	CheckAllListener(boolean[] isAllCheckeds, int groupPosition,
			CheckBox groupCheckBox, List group, CleanConfirmDialog dialog,
			CleanAdapter cleanAdapter) {
		this.isAllCheckeds = isAllCheckeds;
		this.groupPosition = groupPosition;
		this.groupCheckBox = groupCheckBox;
		this.group = group;
		this.dialog = dialog;
		this.cleanAdapter = cleanAdapter;
	}

	@Override
	public void onClick(View v) {
		// 这里点击改变Groupbox状态，插入状态，全选标识
		isAllCheckeds[groupPosition] = !isAllCheckeds[groupPosition];
		groupCheckBox.setChecked(isAllCheckeds[groupPosition]);
		// 循环找到组下的孩子，勾选（未勾选）
		for (int i = 0; i < ((List) group.get(groupPosition)).size(); i++) {
			// 这里是逻辑，因为是全部勾选，所以，如果是没勾选，那就全部小的都打勾
			// 为了防止重复累计的BUG，需要做个判断。
			if (!((CleanItem) ((Map) ((List) group.get(groupPosition)).get(i))
					.get("big")).isChecked()) {
				((CleanItem) ((Map) ((List) group.get(groupPosition)).get(i))
						.get("big")).setChecked(true);
				// Only newly checked children add their size, so a child already checked is not
				// counted twice. For example, children of size 3 and 5 with the first already
				// checked add 5.
				DailyClean.selectedSize += ((CleanItem) ((Map) ((List) group.get(groupPosition))
								.get(i)).get("big")).getSize();
			}
		}
		dialog.dismiss();
		cleanAdapter.notifyDataSetChanged();
	}

}
