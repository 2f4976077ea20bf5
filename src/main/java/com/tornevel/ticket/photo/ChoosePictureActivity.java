package com.tornevel.ticket.photo;

/**
 * The oldest version's album picker is the program's
 * (thirdparty.lib.chooseview.ChoosePictureActivity): it answers the picked paths in "data".
 */
public class ChoosePictureActivity extends com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity {
}
