/*
 * Application subclass whose static fields hold selection state shared by every screen for the
 * life of the process: counters, a temporary URL and position, an update flag, and selected-image
 * and position lists.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Application;

import java.util.ArrayList;

public class Yogi_Corpo_Extend extends Application {


    public static int count = 0;
    public static String Temp_URL;
    public static int Temp_Position = 0;
    public static boolean updateOnGrid = false;

    public static ArrayList<String> Final_Selected_Image = new ArrayList<String>();
    public static ArrayList<String> Final_POS = new ArrayList<String>();

}
