/*
 * Refreshes the unread badge, then the user info on the fourth page of the main activity, using
 * the loaded personal info on the UI thread.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.PersonalInfo;

class PersonalInfoRefreshTask implements Runnable {
        final PersonalInfoCallback owner;
        final PersonalInfo personalInfo;

         PersonalInfoRefreshTask(final PersonalInfoCallback owner, final PersonalInfo personalInfo) {
             this.owner = owner;
            this.personalInfo = personalInfo;
        }

        @Override
		public void run() {
            Logger.logError("", "...............getPersonalInfoFinished  refresh");
            // fragments.get(3) is cast to MineFragment. A wrong type or a missing entry throws and
            // is only logged, and an exception from the badge update skips the user-info update.
            try {
                this.owner.activity.updateUnreadBadge();
                ((MineFragment) this.owner.activity.fragments.get(3)).updateUserInfo(this.personalInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
