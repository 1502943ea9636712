/*
 * Runs on the UI thread with a successful status reply and decides whether to show
 * generateFontMsg. The three-character complete_state is stored on the screen, and per-level flags
 * are written to shared preferences for each level whose digit is not "1". The state is then
 * compared with the last stored server state for this font, read with a default of "000". A level
 * digit of "3" or "4" shows the message at once. A digit of "1" shows it only when the database
 * counts of written characters equal a fixed total. This class reads that stored state but never
 * writes it, and it only ever makes the message visible.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

class AliyunStatusRefreshTask implements Runnable {
	/**
	 * The callback that created this task; its writing field is the screen that every step reads
	 * and updates.
	 */
	final AliyunStatusRefreshCallback owner;
	final boolean success;
	final PersonalFontCreateGetAliyunStatusResult result;

	AliyunStatusRefreshTask(AliyunStatusRefreshCallback owner, boolean success, PersonalFontCreateGetAliyunStatusResult result) {
		this.owner = owner;
		this.success = success;
		this.result = result;
	}

	@Override
	public void run() {
		// A failed request or a null result does nothing here: no toast and no state change.
		if (success && result != null) {
			// One stored state per font; for example, font 12 uses the key
			// SERVER_STATE_GEN_FONT12.
			String keyServer = "SERVER_STATE_GEN_FONT" + owner.writing.fontId;
			// "000" is returned when nothing is stored, and the check below treats it as having no
			// earlier state.
			String stateServer = SharedPrefsUtil.getString(owner.writing, keyServer, "000");
			String complete_state = result.complete_state;
			// Stored on the screen before any length check, so a state that is not three
			// characters long is still kept.
			owner.writing.genFontState = result.complete_state;
			// 三位状态依次对应高级、中级、初级
			if (!complete_state.equalsIgnoreCase("") && complete_state.length() == 3) {
				String level1 = complete_state.substring(0, 1);
				String level2 = complete_state.substring(1, 2);
				String level3 = complete_state.substring(2, 3);
				if (!level1.equalsIgnoreCase("1")) {
					SharedPrefsUtil.putBoolean(owner.writing,
							owner.writing.fontName + "高级" + owner.writing.fontId, true);
				}
				if (!level2.equalsIgnoreCase("1")) {
					SharedPrefsUtil.putBoolean(owner.writing,
							owner.writing.fontName + "中级" + owner.writing.fontId, true);
				}
				if (!level3.equalsIgnoreCase("1")) {
					SharedPrefsUtil.putBoolean(owner.writing,
							owner.writing.fontName + "初级" + owner.writing.fontId, true);
				}
			}
			// With no stored state, each level is judged from the new state alone.
			if ("000".equalsIgnoreCase(stateServer)) {
				// A "3" or "4" in any position goes to the else branch and shows the message
				// without counting anything.
				if (!complete_state.contains("3") && !complete_state.contains("4")) {
					// A state shorter than three characters ends the task here, before the
					// substring calls could fail.
					if (complete_state.length() < 3) {
						return;
					}
					String level1 = complete_state.substring(0, 1);
					String level2 = complete_state.substring(1, 2);
					String level3 = complete_state.substring(2, 3);
					// The three checks below are independent, so more than one of them may set the
					// message visible in the same run.
					if ("1".equalsIgnoreCase(level1)) {
						// The level 1, 2 and 0 counts must add up to exactly 6886. Any other sum
						// leaves the message as it is.
						int levelsum = 6886;
						int writtensum = UserFontDatabase
								.getInstance().countWrittenLevel1(
										owner.writing.userId,
										owner.writing.fontId)
								+ UserFontDatabase.getInstance()
										.countWrittenLevel2(
												owner.writing.userId,
												owner.writing.fontId)
								+ UserFontDatabase.getInstance()
										.countWrittenLevel0(
												owner.writing.userId,
												owner.writing.fontId);
						if (writtensum == levelsum) {
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}
					}
					// Only the level 1 and level 2 counts are added here, and they are compared
					// with 1851.
					if ("1".equalsIgnoreCase(level2)) {
						int levelsum = 1851;
						int writtensum = UserFontDatabase
								.getInstance().countWrittenLevel1(
										owner.writing.userId,
										owner.writing.fontId)
								+ UserFontDatabase.getInstance()
										.countWrittenLevel2(
												owner.writing.userId,
												owner.writing.fontId);
						if (writtensum == levelsum) {
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}
					}
					// The third position is checked against the level 1 count alone, compared with
					// 898.
					if ("1".equalsIgnoreCase(level3)) {
						int levelsum = 898;
						int writtensum = UserFontDatabase
								.getInstance().countWrittenLevel1(
										owner.writing.userId,
										owner.writing.fontId);
						if (writtensum == levelsum) {
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}
					}
				} else {
					owner.writing.generateFontMsg
							.setVisibility(View.VISIBLE);
				}
			} else {
				// With a stored state, positions are scanned from first to last. The first
				// position whose digit differs from the stored one and is now "3", "4" or "1"
				// decides, and later positions are not looked at. Example: stored "200" and new
				// "213". Position 1 is unchanged and position 2 changed to "1", so the level 1 and
				// 2 counts are compared with 1851, and the "3" in position 3 is ignored.
				if (!complete_state.equalsIgnoreCase("")
						&& complete_state.length() == 3) {
					// Reads the first three characters of the stored state; the default "000" has
					// exactly three.
					String stateServerlevel1 = stateServer.substring(0, 1);
					String stateServerlevel2 = stateServer.substring(1, 2);
					String stateServerlevel3 = stateServer.substring(2, 3);
					String newlevel1 = complete_state.substring(0, 1);
					String newlevel2 = complete_state.substring(1, 2);
					String newlevel3 = complete_state.substring(2, 3);
					
					// First digit unchanged, so the scan moves on to the second position.
					if (stateServerlevel1.equalsIgnoreCase(newlevel1)) {
						if(stateServerlevel2.equalsIgnoreCase(newlevel2)){
							// Second digit also unchanged; only a change in the third position can
							// act.
							if(!stateServerlevel3.equalsIgnoreCase(newlevel3)){
								if(newlevel3.equalsIgnoreCase("3")||newlevel3.equalsIgnoreCase("4")){
									owner.writing.generateFontMsg
											.setVisibility(View.VISIBLE);
								}else if(newlevel3.equalsIgnoreCase("1")){
									int levelsum = 898;
									int writtensum = UserFontDatabase
											.getInstance().countWrittenLevel1(
													owner.writing.userId,
													owner.writing.fontId);
									if (writtensum == levelsum) {
										owner.writing.generateFontMsg
												.setVisibility(View.VISIBLE);
									}
								}
							}
						}else if(newlevel2.equalsIgnoreCase("3")||newlevel2.equalsIgnoreCase("4")){
							// The second position changed to "3" or "4".
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}else if(newlevel2.equalsIgnoreCase("1")){
							// The second position changed to "1"; the third position is not
							// examined in this case.
							int levelsum = 1851;
							int writtensum = UserFontDatabase
									.getInstance().countWrittenLevel1(
											owner.writing.userId,
											owner.writing.fontId)
									+ UserFontDatabase.getInstance()
											.countWrittenLevel2(
													owner.writing.userId,
													owner.writing.fontId);
							if (writtensum == levelsum) {
								owner.writing.generateFontMsg
										.setVisibility(View.VISIBLE);
							}
						}else if(!stateServerlevel3.equalsIgnoreCase(newlevel3)){
							if(newlevel3.equalsIgnoreCase("3")||newlevel3.equalsIgnoreCase("4")){
								owner.writing.generateFontMsg
										.setVisibility(View.VISIBLE);
							}else if(newlevel3.equalsIgnoreCase("1")){
								int levelsum = 898;
								int writtensum = UserFontDatabase
										.getInstance().countWrittenLevel1(
												owner.writing.userId,
												owner.writing.fontId);
								if (writtensum == levelsum) {
									owner.writing.generateFontMsg
											.setVisibility(View.VISIBLE);
								}
							}
						}
					} else if(newlevel1.equalsIgnoreCase("3")||newlevel1.equalsIgnoreCase("4")){
						// The first position changed to "3" or "4"; the later positions are not
						// examined.
						owner.writing.generateFontMsg
								.setVisibility(View.VISIBLE);
					}else if(newlevel1.equalsIgnoreCase("1")){
						// Same sum and total as the first-digit check in the no-stored-state case.
						int levelsum = 6886;
						int writtensum = UserFontDatabase
								.getInstance().countWrittenLevel1(
										owner.writing.userId,
										owner.writing.fontId)
								+ UserFontDatabase.getInstance()
										.countWrittenLevel2(
												owner.writing.userId,
												owner.writing.fontId)
								+ UserFontDatabase.getInstance()
										.countWrittenLevel0(
												owner.writing.userId,
												owner.writing.fontId);
						if (writtensum == levelsum) {
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}
					}else if(stateServerlevel2.equalsIgnoreCase(newlevel2)){
						// The first position changed to a digit other than "1", "3" or "4", so the
						// later positions are scanned the same way as when it is unchanged.
						if(!stateServerlevel3.equalsIgnoreCase(newlevel3)){
							if(newlevel3.equalsIgnoreCase("3")||newlevel3.equalsIgnoreCase("4")){
								owner.writing.generateFontMsg
										.setVisibility(View.VISIBLE);
							}else if(newlevel3.equalsIgnoreCase("1")){
								int levelsum = 898;
								int writtensum = UserFontDatabase
										.getInstance().countWrittenLevel1(
												owner.writing.userId,
												owner.writing.fontId);
								if (writtensum == levelsum) {
									owner.writing.generateFontMsg
											.setVisibility(View.VISIBLE);
								}
							}
						}
					}else if(newlevel2.equalsIgnoreCase("3")||newlevel2.equalsIgnoreCase("4")){
						owner.writing.generateFontMsg
								.setVisibility(View.VISIBLE);
					}else if(newlevel2.equalsIgnoreCase("1")){
						int levelsum = 1851;
						int writtensum = UserFontDatabase
								.getInstance().countWrittenLevel1(
										owner.writing.userId,
										owner.writing.fontId)
								+ UserFontDatabase.getInstance()
										.countWrittenLevel2(
												owner.writing.userId,
												owner.writing.fontId);
						if (writtensum == levelsum) {
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}
					}else if(!stateServerlevel3.equalsIgnoreCase(newlevel3)){
						if(newlevel3.equalsIgnoreCase("3")||newlevel3.equalsIgnoreCase("4")){
							owner.writing.generateFontMsg
									.setVisibility(View.VISIBLE);
						}else if(newlevel3.equalsIgnoreCase("1")){
							int levelsum = 898;
							int writtensum = UserFontDatabase
									.getInstance().countWrittenLevel1(
											owner.writing.userId,
											owner.writing.fontId);
							if (writtensum == levelsum) {
								owner.writing.generateFontMsg
										.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}
	}
}
