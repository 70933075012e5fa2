/*
 * Lets the user fill in a letter to a leader's mailbox, attach up to five files and submit it.
 * Attachments are uploaded one at a time in onActivityResult as soon as the album, camera or
 * recorder returns. Each file name the server returns is appended, with a trailing comma, to
 * stringBuffer. The submit button later sends that joined string as "filepath", together with the
 * form fields and the groupId extra, through HuDongPlatformService. The service's reply comes back
 * on the Handler built in prapareparm, which shows it as a toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.jmportal.view.HuDongPlatformBottomPopwindow;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.service.HuDongPlatformService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.Constants;
import com.eldero.util.network.FileUpLoadHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领导信箱信件填写
 */
@SuppressLint("SdCardPath")
public class LeaderMailboxWrite extends BaseActivity {
	private Button btn_submit;// 提交
	private Button back;
	private Button gongkai_btn1;// 是否公开选择
	private Button gongkai_btn2;// 是否公开选择

	private Button image_up;// 图片上传
	private Button voice_up; // 语音上传

	private String name;// 姓名
	private String mail;// 邮箱
	private String phone;// 电话
	private String biaoti;// 标题
	private String content;// 内容

	private EditText et_name;
	private EditText et_mail;
	private EditText et_phone;
	private EditText et_biaoti;
	private EditText et_content;

	private String userid;
	private String groupId;

	/**
	 * Collects the file names from successful uploads, each followed by a comma, so two uploads
	 * give "x,y,". It is never cleared, so the names last for the life of this activity.
	 */
	private StringBuffer stringBuffer = new StringBuffer();// 获取的服务器附件上传名称
	private HuDongPlatformBottomPopwindow popwindow;// 底部弹出窗口
	private HuDongPlatformBottomPopwindow popwindow2;// 底部弹出窗口
	/**
	 * Attachment counter that onActivityResult decrements before each check. Starting at 6, the
	 * results 5, 4, 3, 2 and 1 pass "> 0", so five uploads are allowed and the sixth attempt
	 * reaches 0 and is refused. It also drops on refused attempts and on uploads that fail, so it
	 * only ever goes down.
	 */
	private int MAXFILESIZE = 6;// 最大文件个数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxwrite);
		// Order matters: the views must exist before initView attaches listeners, and prapareparm
		// must create the handler before the submit listener passes it to the service.
		findViewById();
		prapareparm();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The popups exist only after image_up or voice_up has been tapped; until then they are
		// null and skipped.
		if (popwindow != null) {
			popwindow.changPopupWindow();
		}
		if (popwindow2 != null) {
			popwindow2.changPopupWindow();
		}
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		gongkai_btn1 = (Button) findViewById(R.id.gongkai_btn1);
		gongkai_btn2 = (Button) findViewById(R.id.gongkai_btn2);

		et_biaoti = (EditText) findViewById(R.id.et_biaoti);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_content = (EditText) findViewById(R.id.et_content);

		image_up = (Button) findViewById(R.id.image_up);
		voice_up = (Button) findViewById(R.id.voice_up);

	}

	/**
	 * Created in prapareparm from onCreate, so it is bound to the main thread and the toast it
	 * raises runs on the UI thread.
	 */
	private Handler handler;

	@SuppressLint("HandlerLeak")
	private void prapareparm() {
		// Set from the department picked in LeaderMailboxXuanzebumen and sent as "groupid" on
		// submit; it is null if the extra is absent.
		groupId = getIntent().getStringExtra("groupId");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only messages whose arg1 is 111 are handled, and their obj must be a
				// HudongPlatformSubmitEntity. The server message is shown whether or not the
				// result is "fail".
				if (msg.arg1 == 111) {
					HudongPlatformSubmitEntity hudongPlatformSubmitEntity = (HudongPlatformSubmitEntity) msg.obj;
					String myResult = hudongPlatformSubmitEntity.getSubmitResult();
					if (!"fail".equals(myResult)) {
						@SuppressWarnings("unused")
						String transnoString = hudongPlatformSubmitEntity.getSubmitTransactno();// 获取办事次序号
						@SuppressWarnings("unused")
						String querycode = hudongPlatformSubmitEntity.getSubmitQuerycode();// 获取查询编码
					}
					Toast.makeText(LeaderMailboxWrite.this, hudongPlatformSubmitEntity.getSubmitMessage(), Toast.LENGTH_LONG).show();
				}
			}
		};

	}

	private void initView() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LeaderMailboxWrite.this.finish();
			}
		});

		// The two buttons act as a pair: the tapped one becomes unclickable and gets the
		// leadermailbox_btn1 background, while the other is re-enabled with leadermailbox_btn2.
		gongkai_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gongkai_btn1.setClickable(false);
				gongkai_btn2.setClickable(true);
				gongkai_btn1.setBackgroundResource(R.drawable.leadermailbox_btn1);
				gongkai_btn2.setBackgroundResource(R.drawable.leadermailbox_btn2);

			}
		});
		gongkai_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gongkai_btn1.setClickable(true);
				gongkai_btn2.setClickable(false);
				gongkai_btn2.setBackgroundResource(R.drawable.leadermailbox_btn1);
				gongkai_btn1.setBackgroundResource(R.drawable.leadermailbox_btn2);
			}
		});

		image_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on each tap and replaces the previous reference, which is
				// the one onResume later updates.
				popwindow = new HuDongPlatformBottomPopwindow(LeaderMailboxWrite.this, "three");
				popwindow.getPopWin();
				popwindow.showPopWin();
			}
		});

		voice_up.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popwindow2 = new HuDongPlatformBottomPopwindow(LeaderMailboxWrite.this, "two");
				popwindow2.getPopWin();
				popwindow2.showPopWin();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation runs in order. Title, name and content are required. Phone and mail
				// are optional, but when not empty they must pass isphonenum and isEmail. Only
				// after all that is the network checked, and each failure shows a single toast and
				// stops.
				biaoti = et_biaoti.getText().toString();// 标题
				name = et_name.getText().toString();// 姓名
				phone = et_phone.getText().toString();// 电话
				mail = et_mail.getText().toString();// 邮箱
				content = et_content.getText().toString();// 内容

				// 发送消息处理
				if ("".equals(biaoti) || "".equals(name) || "".equals(content)) {
					Toast.makeText(LeaderMailboxWrite.this, "输入信息不全，无法提交", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(phone) && !isphonenum(phone)) {
					Toast.makeText(LeaderMailboxWrite.this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(mail) && !isEmail(mail)) {
					Toast.makeText(LeaderMailboxWrite.this, "请输入正确的邮箱!", Toast.LENGTH_SHORT).show();
				} else {
					if (!NetStateUtil.isNetworkAvailable(LeaderMailboxWrite.this)) {
						Toast.makeText(LeaderMailboxWrite.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					} else {
						HuDongPlatformService huDongPlatformService = new HuDongPlatformService(LeaderMailboxWrite.this, handler);
						Bundle bundle = new Bundle();
						// Besides the form fields, sysid and ispublic are the constant "1" and
						// code is an empty string.
						bundle.putString("sysid", "1");
						bundle.putString("ispublic", "1");
						bundle.putString("title", biaoti);
						bundle.putString("name", name);
						bundle.putString("mphone", phone);
						bundle.putString("email", mail);
						bundle.putString("content", content);
						bundle.putString("code", "");
						bundle.putString("groupid", groupId);
						bundle.putString("userid", userid);
						// Concatenating with "" turns the buffer into its current text, trailing
						// comma included.
						bundle.putString("filepath", stringBuffer + "");// 附件上传名称
						huDongPlatformService.submitFile(bundle);
					}
				}
			}
		});
	}

	/**
	 * Handles results from the activities the popups launch, keyed only by requestCode; resultCode
	 * is never examined. Each branch uploads one file to upfile.jsp on UPLOAD_HOST inside this
	 * callback and leaves the raw reply in resultString.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 上传接口抛出的受检异常原样向上抛出
		try {
			String resultString = null;
			// 相册
			if (requestCode == HuDongPlatformBottomPopwindow.IMAGE_CODE) {
				// A null intent skips the branch without touching the counter.
				if (intent != null) {// 如果返回数据
					if (--MAXFILESIZE > 0) {
						Uri originalUri = intent.getData(); // 获得图片的uri
						if (originalUri != null) {
							File file = FileUtils.changeTheUri2File(LeaderMailboxWrite.this, originalUri);
							File[] file1 = { file };
							resultString = FileUpLoadHttpClient.doPost(file1,
									Constants.UPLOAD_HOST + "/jact339/interface/transactinfo/upfile.jsp", new HashMap());
						}
					} else {
						Toast.makeText(this, "附件数目已达上限", Toast.LENGTH_LONG).show();
					}
				}
			}

			// 本地拍照
			if (requestCode == HuDongPlatformBottomPopwindow.CAPTURE_CODE) { // 拍摄图片
				if (intent != null) {
					if (--MAXFILESIZE > 0) {
						Bundle extras = intent.getExtras();
						if (extras != null) {
							// The camera returns its picture as a Bitmap in the "data" extra. It
							// is written as JPEG at quality 100 to a fixed path, overwriting the
							// previous capture. The stream is flushed and closed in finally before
							// that same file is uploaded.
							Bitmap bm = (Bitmap) extras.get("data");
							FileOutputStream b = null;
							File file = new File("/mnt/sdcard/Camera/");
							if (!file.exists()) {
								file.mkdirs();
							}
							String fileName = "/mnt/sdcard/Camera/pic.jpg";
							try {
								b = new FileOutputStream(fileName);
								bm.compress(Bitmap.CompressFormat.JPEG, 100, b);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								if (b != null) {
									try {
										b.flush();
										b.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							File[] file1 = { new File(fileName) };
							resultString = FileUpLoadHttpClient.doPost(file1,
									Constants.UPLOAD_HOST + "/jact339/interface/transactinfo/upfile.jsp", new HashMap());
						}
					} else {
						Toast.makeText(this, "附件数目已达上限", Toast.LENGTH_LONG).show();
					}
				}
			}

			// 本地录音
			if (requestCode == HuDongPlatformBottomPopwindow.TAKE_AUDIO_CODE) {
				if (intent != null) {// 如果返回数据
					if (--MAXFILESIZE > 0) {
						Uri originalUri = intent.getData(); // 获得录音的uri
						File file = FileUtils.changeTheUri2File(LeaderMailboxWrite.this, originalUri);
						File[] file1 = { file };
						resultString = FileUpLoadHttpClient.doPost(file1,
								Constants.UPLOAD_HOST + "/jact339/interface/transactinfo/upfile.jsp", new HashMap());
					} else {
						Toast.makeText(this, "附件数目已达上限", Toast.LENGTH_LONG).show();
					}
				}
			}

			// resultString stays null when no branch uploaded anything. Otherwise the reply is
			// parsed as JSON, and a non-null "message" is taken as the stored file name and
			// appended. A parse error is printed and that attachment's name is lost, although the
			// counter has already dropped.
			if (resultString != null) {
				try {
					JSONObject jsonObject = new JSONObject(resultString);
					// 文件入库成功
					if (!jsonObject.isNull("message")) {
						stringBuffer.append(jsonObject.getString("message"));
						stringBuffer.append(",");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable t) {
			// Rethrows any Throwable, including checked exceptions from the upload, without
			// declaring them. The leading "throw" only tells the compiler that this path ends
			// here.
			throw sneakyThrow(t);
		}

		return;
	}

	/**
	 * 验证手机格式
	 */
	private boolean isphonenum(String number) {
		// Accepts exactly 11 characters that start with 13, 15 or 18; the other nine are not
		// checked. For example, "13812345678" passes, while "14812345678" or any 12-character
		// string fails.
		boolean isphone = false;
		if (number.length() == 11) {
			String sub = number.subSequence(0, 2).toString();
			if ("13".equals(sub) || "15".equals(sub) || "18".equals(sub)) {
				isphone = true;
			} else {
				isphone = false;
			}
		} else {
			isphone = false;
		}
		return isphone;
	}

	/**
	 * 验证邮箱格式
	 */
	private boolean isEmail(String strEmail) {
		String strPattern = "\\w+@\\w+\\.\\w+";
		if (strEmail.matches(strPattern)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 不声明地抛出任意异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged.
		// Callers infer T as RuntimeException, which keeps checked exceptions out of their throws
		// clauses.
		throw (T) thrown;
	}

}
