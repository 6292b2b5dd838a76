/*
 * Lets the user browse external storage folders, create, rename or delete folders, and return the
 * chosen path to the caller. currentDir is the storage root being browsed, and navigateTo rebuilds
 * the list for another folder. pathView shows the folder in view, and both folder creation and the
 * OK result read it. A spinner switches between the internal and external SD roots when the
 * external one is mounted. Taps on directories navigate, and long presses open a context menu
 * whose actions go to the rename and delete dialog listeners.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.softmng.FileListAdapter;
import net.ixtano.himanager.softmng.SortableItem;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 选择路径Activity
 */
public class ActDirSelect extends FmActivityBase implements OnClickListener,
		OnItemClickListener, OnItemSelectedListener {

	private FileListAdapter adapter;
	private ListView listView;
	/**
	 * Package-visible; its text is the folder in view, which serves as the parent for new folders
	 * and as the returned path.
	 */
	TextView pathView;
	private EditText nameInput;
	private SelectButton selectButton;
	private DialogHelper dialog;
	private String currentDir;
	/**
	 * Index 0 is the SD volume root and index 1 the external SD root, matching spinner positions;
	 * an unset directory becomes an empty string.
	 */
	private String[] storageRoots;
	/**
	 * Item ids for the context menu, added in onCreateContextMenu and matched in
	 * onContextItemSelected.
	 */
	private final int renameMenuId = 1;
	private final int deleteMenuId = 2;

	/**
	 * 初始化组件
	 */
	private void initViews() {
		this.dialog = new DialogHelper(this);
		final View createButton = this
				.findViewById(R.id.select_dir_btn_create);
		createButton.setOnClickListener(this);
		selectButton = (SelectButton) this.findViewById(android.R.id.button1);
		selectButton.setSelectButtonOnClickListener(this);
		selectButton.setCheckBoxVisible(false);

		this.currentDir = StorageManager.getInstance(this)
				.getExternalStoragePath();
		// With no external storage path there is nothing to browse, so the screen toasts and
		// finishes before any list view is set up.
		if (TextUtils.isEmpty(currentDir)) {
			ToastUtils.showToast(this, R.string.select_dir_toast_sdcard_absent);
			this.finish();
		} else {
			adapter = this.buildFileAdapter(currentDir);
			this.setTitleText(this.getString(R.string.select_dir_title));
			this.listView = (ListView) this.findViewById(android.R.id.list);
			this.listView.setAdapter(adapter);
			this.listView.setOnItemClickListener(this);
			this.registerForContextMenu(listView);

			this.pathView = (TextView) this
					.findViewById(R.id.select_dir_target_path);
			this.pathView.setText(this.currentDir);
			this.nameInput = (EditText) this
					.findViewById(R.id.select_dir_target_foldername);

			// 获取存储卷信息
			VolumeInfo volumeInfo = StorageManager.getInstance().getVolumeInfo(
					VolumeType.SDCARD);
			VolumeInfo extVolumeInfo = StorageManager.getInstance()
					.getVolumeInfo(VolumeType.EXT_SDCARD);
			this.storageRoots = new String[] { volumeInfo.dir == null ? ""
					: volumeInfo.dir.getPath(),
					extVolumeInfo.dir == null ? "" : extVolumeInfo.dir
							.getPath() };

			Spinner spinner = (Spinner) findViewById(R.id.select_dir_spin_dirs);
			// The spinner and its listener are only set up when an external card is mounted, so
			// onItemSelected can only fire then.
			if (extVolumeInfo.mounted) {
				spinner.setVisibility(View.VISIBLE);
				String[] spinItems = new String[] {
						MessageFormat.format("{0}({1})",
								getString(R.string.sdcard),
								storageRoots[0]),
						MessageFormat.format("{0}({1})",
								getString(R.string.extro_sdcard),
								storageRoots[1]) };
				ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, spinItems);
				spinAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinAdapter);
				spinner.setOnItemSelectedListener(this);
			} else {
				spinner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 生成文件列表
	 */
	private FileListAdapter buildFileAdapter(String path) {
		File directory = new File(path);
		File[] files = directory.listFiles();
		ArrayList<SortableItem> items = new ArrayList<SortableItem>();
		// When the path is not the storage root, two pinned entries come first: one whose
		// description is the root and one whose description is the parent folder; their titles are
		// used as given.
		if (!path.equals(currentDir)) {
			SortableItem currentDirItem = new SortableItem();
			currentDirItem.title = ".0001";
			currentDirItem.description = currentDir;
			currentDirItem.pinned = true;
			items.add(currentDirItem);

			SortableItem parentDirItem = new SortableItem();
			parentDirItem.title = ".0002";
			parentDirItem.description = directory.getParent();
			parentDirItem.pinned = true;
			items.add(parentDirItem);
		}

		if (files != null && files.length > 0) {
			SortableItem item;
			for (File file : files) {
				item = new SortableItem();
				item.title = file.getName();
				item.description = file.getPath();
				// pinned marks directories and is the flag that onItemClick and the delete action
				// check; the file length is stored in timestamp.
				item.pinned = file.isDirectory();
				item.timestamp = file.length();
				// Keeps regular files and any directory whose name does not start with a dot, e.g.
				// a folder named .cache is left out while DCIM and a.txt stay.
				if ((file.isDirectory() && file.getName().indexOf(".") != 0)
						|| file.isFile()) {
					items.add(item);
				}
			}
		}

		Collections.sort(items);
		return new FileListAdapter(this, R.layout.file_list_item, items);
	}

	/**
	 * 校验用户输入的目录
	 */
	File validateNewDir(String newDirName) {
		File file = null;
		if (TextUtils.isEmpty(newDirName)) {
			ToastUtils.showShortToast(this,
					getString(R.string.uninstall_move_please_input_dir));
		} else {
			// 防止重名
			String targetPath = this.pathView.getText().toString() + "/"
					+ newDirName;
			File newDir = new File(targetPath);
			// Only an existing directory of that name is rejected; otherwise the File is returned
			// and creation is left to mkdir in onClick.
			if (newDir.isDirectory() && newDir.exists()) {
				ToastUtils.showShortToast(this,
						getString(R.string.uninstall_move_exists_dir));
			} else {
				file = newDir;
			}
		}
		return file;
	}

	/**
	 * @param targetPath
	 *            浏览指定路径
	 */
	final void navigateTo(String targetPath) {
		// Unlike onItemSelected, this leaves currentDir unchanged, so buildFileAdapter adds the
		// root and parent entries for any path other than the root.
		adapter = this.buildFileAdapter(targetPath);
		this.listView.setAdapter(adapter);
		this.pathView.setText(targetPath);
		this.nameInput.setText("");
		AppUtils.hideKeyboard(this, this.nameInput.getWindowToken());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_dir_btn_create:
			String dirName = this.nameInput.getText().toString();
			File newDir = this.validateNewDir(dirName);
			// A failed mkdir, such as when a plain file already has that name, gives no toast and
			// stays in the current folder.
			if (newDir != null && newDir.mkdir()) {
				ToastUtils.showShortToast(this, newDir.getPath()
						+ getString(R.string.msg_newly_created));
				this.navigateTo(newDir.getPath());
			}
			break;
		case android.R.id.text1:
			Intent data = new Intent();
			// Returns the shown folder under the key select_dir with result code 1; the value is
			// the TextView's CharSequence.
			data.putExtra("select_dir", this.pathView
					.getText());
			this.setResult(1, data);
			this.finish();
			break;
		case android.R.id.text2:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 长按时重命名或删除文件/文件夹
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		TextView nameLabel = (TextView) info.targetView
				.findViewById(R.id.item_file_name);
		// The cast relies on each row's name label carrying its SortableItem as the view tag.
		SortableItem targetItem = (SortableItem) nameLabel.getTag();
		boolean done = true;
		switch (item.getItemId()) {
		case renameMenuId:
			EditText nameInput = new EditText(this);
			nameInput.setText(targetItem.title);
			this.dialog.showViewDialog(this
					.getString(R.string.select_dir_rename_dir_title),
					nameInput, this.getString(android.R.string.ok),
					new RenameDirDialogListener(this, nameInput, targetItem),
					this.getString(android.R.string.cancel), null);
			break;
		case deleteMenuId:
			// Deletion is only offered for pinned items, so choosing delete on a plain file does
			// nothing, yet the method still returns true.
			if (targetItem.pinned) {
				String tips = MessageFormat.format(
						getString(R.string.select_dir_delete_dir_msg),
						targetItem.title);
				this.dialog.showConfirm(getString(R.string.tips), tips,
						new DeleteDirDialogListener(this, targetItem),
						getString(android.R.string.ok), true);
			}
			break;
		default:
			done = super.onContextItemSelected(item);
			break;
		}
		return done;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_dir);
		this.initViews();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(Menu.NONE, renameMenuId, Menu.NONE,
				getString(R.string.select_dir_rename_dir_title));
		menu.add(Menu.NONE, deleteMenuId, Menu.NONE,
				getString(R.string.action_delete));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView nameLabel = (TextView) view
				.findViewById(R.id.item_file_name);
		SortableItem targetItem = (SortableItem) nameLabel.getTag();
		// Only pinned items navigate, to the path in description; taps on files do nothing.
		if (targetItem.pinned) {
			this.navigateTo(targetItem.description);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes storageRoots directly, so the spinner order must match it; the
		// chosen root becomes the new currentDir, so no back entries appear at its top.
		this.currentDir = this.storageRoots[position];
		adapter = this.buildFileAdapter(currentDir);
		this.listView.setAdapter(adapter);
		this.pathView.setText(this.currentDir);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
