/*
 * Holds three host strings, for download, play and data, each a public field with a plain getter
 * and setter; none is checked for format or emptiness.
 */
package com.peltemex.ds.beans;

public class ConfigHostBean {
	public String down_host;
	public String play_host;
	public String data_host;

	public String getData_host() {
		return data_host;
	}

	public String getDown_host() {
		return down_host;
	}

	public String getPlay_host() {
		return play_host;
	}

	public void setData_host(String data_host) {
		this.data_host = data_host;
	}

	public void setDown_host(String down_host) {
		this.down_host = down_host;
	}

	public void setPlay_host(String play_host) {
		this.play_host = play_host;
	}

}
