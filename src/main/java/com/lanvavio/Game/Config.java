package com.lanvavio.Game;

/**
 * The game's build settings, read by MainWindow and drNetworkFirebase.
 */
public class Config
{
    // Bucket that drNetworkFirebase.downloadFileToMemory reads its files from.
    public static String s_firebaseStoreURL = "gs://scorablesoccer.appspot.com";

    // Empty, so MainWindow.getSDCardPath gives the app's private "<external files dir>/vfs/".
    public static String s_sdcardDir = "";

    // Joined between the storage root and the OBB file name, so it starts and ends with a separator.
    public static String s_obbBackupDir = "/ScorableSoccer/";

    public static boolean s_enableFlurryAds = false;
}
