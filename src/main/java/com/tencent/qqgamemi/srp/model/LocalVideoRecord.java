/*
 * Database row pairing a video id with its local URL through the db annotations; the public name
 * constants match the column annotations for use in queries.
 */
package com.tencent.qqgamemi.srp.model;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Id;
import com.tencent.component.db.annotation.Table;

@Table(version = 1)
public class LocalVideoRecord {

	@Id(strategy = 3)
	private int rowId;
	public static final String VID_COLUMN = "vid";
	@Column(name = VID_COLUMN)
	public String videoId;
	
	public static final String LOCAL_URL_COLUMN = "localUrl";
	@Column(name = LOCAL_URL_COLUMN)
	public String localUrl;
}
