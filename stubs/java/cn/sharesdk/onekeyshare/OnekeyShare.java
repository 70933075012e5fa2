// Stand-in for ShareSDK's OnekeyShare: show() displays in a dialog what would be shared.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

	private String notificationTitle, title, text, url, platform;
	private int notificationIcon;

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Only shows the set content in a dialog and shares nothing, whereas the library's show posts
	 * the share and also uses what the empty setters above ignore.
	 */
	public void show(Context context) {
		StringBuilder message = new StringBuilder(title == null ? "" : title);
		if (text != null) {
			message.append("\n").append(text);
		}
		if (url != null && (text == null || !text.contains(url))) {
			message.append("\n").append(url);
		}
		new AlertDialog.Builder(context)
				.setIcon(notificationIcon)
				.setTitle(platform == null ? notificationTitle : notificationTitle + " - " + platform)
				.setMessage(message.toString())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
