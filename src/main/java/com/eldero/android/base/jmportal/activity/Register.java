/*
 * Registration screen: the user types an account name and a password, a checkbox switches the
 * password field between hidden and plain text, and the register button checks the input before
 * passing it to LoginService.regist. onCreate inflates the layout, findView binds the widgets and
 * initView attaches the listeners, so findView must run before initView.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.service.LoginService;
import com.eldero.platform.component.activity.BaseActivity;

/**
 * @description:注册界面
 */
public class Register extends BaseActivity implements View.OnClickListener {
	
	//声明控件
	private EditText accountEdt;		 //用户名输入框
	private EditText  passwordEdt;		 //密码输入框
	private Button	   registerbtn;		 //注册按钮
	private CheckBox   checkBox;		 //是否显示密码的checkbox
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resgister);
		findView();		//注册控件
		initView();    //初始化控件
	}

	private void findView() {
		accountEdt = (EditText) findViewById(R.id.register_mail_input);			 //获取用户名
		passwordEdt = (EditText) findViewById(R.id.register_password_input);	  //获取密码
		registerbtn  = (Button) findViewById(R.id.register_btnRegister);		  //获取注册按钮
		checkBox	 = (CheckBox) findViewById(R.id.checkbox); 					  //获取是否显示密码checkbox   
	}
	/**
	 * @description:初始化
	 */
	public void initView(){
		registerbtn.setOnClickListener(this);
		//设置checkbox的选择事件
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The visible variation is set without TYPE_CLASS_TEXT, while the hidden branch
				// combines the class with the password variation.
				if(checkBox.isChecked()){
					passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				  }else{
					  passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD); 
				  }
				// Moving the selection to the text length keeps the cursor after the last
				// character once the input type has changed.
				Editable etable = passwordEdt.getText();
				Selection.setSelection(etable, etable.length());
				
			}
		});
	}
	
	/**
	 * @description:实现按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		
		// Both values are trimmed, so input made only of spaces counts as empty and is rejected by
		// the first check.
		String userName = accountEdt.getText().toString().trim();
		String userPassword = passwordEdt.getText().toString().trim();
		
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)){
			Toast.makeText(this,"输入信息不合法", Toast.LENGTH_SHORT).show();
		}else if(userPassword.length() < 6){
			Toast.makeText(this, "密码长度不得小于6位", Toast.LENGTH_SHORT).show();
		}else{
			// Registration is handed off with the trimmed values, and this method shows nothing
			// further itself.
			LoginService loginService = new LoginService(this);
			loginService.regist(userName, userPassword);
			
		}
		
	}

}
