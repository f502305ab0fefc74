/*
 * Shows the account tab: a header with the saved user name or a sign-in/register panel, above a
 * menu list. Login state lives in the USERINFO shared preferences under isLogin and username.
 * onResume reads that state to decide whether the menu opens its entries or only asks the user to
 * log in. When logged in, onResume also fires a Volley request that fills points for the first
 * menu entry. Sign-in goes through startActivityForResult so onActivityResult can refresh the
 * header, while both logout controls rewrite the preferences and show the panel again.
 */
package com.calvaren.gujia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calvaren.gujia.activity.LoginActivity;
import com.calvaren.gujia.activity.MyAccoutActivity;
import com.calvaren.gujia.activity.RegisterActivity;
import com.calvaren.gujia.adapter.HomeMenuLoginAdapter;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import org.json.JSONException;
import org.json.JSONObject;

public class TabDFm extends Fragment{
	private ListView menu;
	private Intent intent;
	private TextView tv_username;  //用户名
	private RelativeLayout signin, register,logout,login_no;  //登录  注册 注销 和未登录时的按钮1 2
	private ImageView iv_logout;
	private String username;  //获取登录时的用户名
	private SharedPreferences sp;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any activity started for a result that returns
		// RESULT_OK takes this path; sign-in is the one started here.
		switch (resultCode) {
		case Activity.RESULT_OK:			
			//获得用户登录的数据
		    sp=getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
			// The name comes from preferences rather than from the returned Intent, so the login
			// screen must have saved it before finishing.
			username=sp.getString("username", null);
			// INVISIBLE hides the panel but keeps its space in the layout.
			login_no.setVisibility(View.INVISIBLE);
			tv_username.setText(username);			
			Toast.makeText(getActivity(), "OK~登录成功~", Toast.LENGTH_SHORT).show();
		}
	}
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.tab_d, container, false);
		
		iv_logout = (ImageView) view.findViewById(R.id.iv_logout);
		iv_logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This logout stores a null username, so the header text is cleared; the logout
				// row below stores a not-logged-in label instead, and both set isLogin false for
				// the next onResume.
				sp=getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed=sp.edit();
				ed.putBoolean("isLogin", false);
				ed.putString("username", null);
				ed.commit();
				username=sp.getString("username", null);
				login_no.setVisibility(View.VISIBLE);
				tv_username.setText(username);
			}
		});
		
		tv_username = (TextView) view.findViewById(R.id.username);
		menu = (ListView) view.findViewById(R.id.menu_lv_login);
		BaseAdapter adapter = new HomeMenuLoginAdapter(getActivity());
		menu.setAdapter(adapter);
		// onResume runs after onCreateView and replaces this handler with the login-required one
		// when isLogin is false.
		setClickable();
		//注册账户
		register=(RelativeLayout)view.findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(getActivity(),RegisterActivity.class);
				startActivity(intent);
			}
		}); 
		//登录账户
		signin=(RelativeLayout)view.findViewById(R.id.signin);
		// login_no is looked up here but used by the iv_logout handler above; that handler only
		// runs on a click, after this lookup has finished.
		login_no = (RelativeLayout) view.findViewById(R.id.login_no);
		signin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(getActivity(),LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		//注销账户
		logout = (RelativeLayout) view.findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//清楚用户登录信息
				sp=getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed=sp.edit();
				ed.putBoolean("isLogin", false);
				// Unlike iv_logout, a fixed label is stored as the name, and the header then shows
				// that label.
				ed.putString("username", "未登录");
				ed.commit();
				username=sp.getString("username", null);
				login_no.setVisibility(View.VISIBLE);
				tv_username.setText(username);
			}
		});
		return view;
	}

	private void setClickable() {
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 shows points, 1 opens the account screen, 2 shows the service
				// hotline; any other position does nothing.
				switch (position) {
				case 0:
					//积分查询
					Toast.makeText(getActivity(), "您当前的积分为： "+points, Toast.LENGTH_SHORT).show();
					break;
				case 1:
				    Intent intent2=new Intent(getActivity(),MyAccoutActivity.class); //个人资产
					Toast.makeText(getActivity(), "请再次登录您的账户查看您的账户信息^_^", Toast.LENGTH_SHORT).show();
					startActivity(intent2);
					break;
				case 2:
					Toast.makeText(getActivity(), "欢迎咨询我们的客服热线：400-000-0000", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});

	}
	private String points;

	private void setUnClick(ListView menu) {
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getActivity(), "请您先登录~", Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		sp=getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		username=sp.getString("username", null);
		// A missing isLogin key reads as false, so with no saved state the tab starts in the
		// logged-out branch.
		Boolean isLogin=sp.getBoolean("isLogin", false);
		if (isLogin) {
			login_no.setVisibility(View.INVISIBLE);
			tv_username.setText(username);
			getJifen(username);//根据用户名去获取自己的积分
			setClickable();
		}else {
			// The login-required handler replaces whatever setClickable installed in onCreateView.
			setUnClick(menu);
		}
	}
	
	private String getJifen(final String user) {
		// A new queue is built on each call and stopped in both callbacks, so each logged-in
		// onResume sends one request on its own queue.
		final RequestQueue queue = Volley.newRequestQueue(getActivity());
		// Uri.encode percent-escapes the name, for example a space becomes %20, so it fits in the
		// query string.
		String url=Paramz.SERVICER + "findPoints?member_name="+Uri.encode(user);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				queue.stop();
				try {
					JSONObject obj = new JSONObject(response);
					// points changes only when num equals "6"; any other value, or a reply without
					// these keys or not valid JSON, leaves the previous points in place.
					if (obj.getString("num").equals("6")) {
						points=obj.getString("points");
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
			}
		});
		queue.add(request);
		return null;
	}
}
