/*
 * Maps a channel number to the display label for that channel, choosing between two label sets for
 * channels 2, 3 and 7 by the item type of the passed item description.
 */
package nl.bravania.testers.repairtest_helperclasses;

import nl.bravania.tmp.ItemDescriptionDataHolder;

public class HelperClass_NameCreater {

    /**
     * Channels 0 to 7 each get a fixed label. For 2, 3 and 7 the label depends on whether
     * getItemType equals "split" ignoring case, so "SPLIT" also picks the split label. Any other
     * number returns the empty string. For channels 0, 1, 4, 5 and 6 the description is never
     * read.
     */
    public static String get_channelName(int channelnr,ItemDescriptionDataHolder itemdescription) {
        String returntxt = "";
        switch (channelnr) {
            case 0:
                returntxt = "CH:00 Room";
                break;
            case 1:
                returntxt = "CH:01 Evaporator";
                break;
            case 2:
                if (itemdescription.getItemType().equalsIgnoreCase("split")) {
                    returntxt = "CH:02 HP condensor";
                } else {
                    returntxt = "CH:02 Water out";
                }
                break;
            case 3:
                if (itemdescription.getItemType().equalsIgnoreCase("split")) {
                    returntxt = "CH:03 HP liquid";
                } else {
                    returntxt = "CH:03 Water in";
                }
                break;
            case 4:
                returntxt = "CH:04";
                break;
            case 5:
                returntxt = "CH:05 Air out";
                break;
            case 6:
                returntxt = "CH:06 Evaporator out";
                break;
            case 7: {
                if (itemdescription.getItemType().equalsIgnoreCase("split")) {
                    returntxt = "CH:07 Evaporator in";
                } else {
                    returntxt = "CH:07 Water leagage";
                }
                break;
            }
        }

        return returntxt;
    }
}
