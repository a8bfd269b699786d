/*
 * Static command helpers for the bed. Most methods send one 32-bit command to the shared
 * LHBlueManager through writeData, either as a fixed constant or as a base value plus the caller's
 * argument. setClock instead builds a 14-byte frame with LHDataParse.getClockData and sends it
 * through writeClockData. The class holds no state, so calls can come in any order, and each one
 * is a single write.
 */
package com.example.jalon.lufudeandroid.bedlibrary;

/**
 * 蓝牙命令
 */


public class LHBlueOrder {
    /**
     * STOP_DRIVER is zero, the movement values fit in the low byte, and the other values carry a
     * nonzero top byte.
     */
    private static final int STOP_DRIVER =  0x00000000;                 //停止驱动
    private static final int STOP_POSITION =  0x01000000;               //停止定位
    private static final int HEAD_OUT  = 0x01;                      //头部上抬
    private static final int HEAD_IN   = 0x02;                      //头部下降
    private static final int FOOT_OUT  = 0x04;                      //腿部上升
    private static final int FOOT_IN   = 0x08;                      //腿部下降
    /**
     * HEAD_FOOT_UP is HEAD_OUT | FOOT_OUT (0x01 | 0x04 = 0x05), and HEAD_FOOT_DOWN is HEAD_IN |
     * FOOT_IN (0x02 | 0x08 = 0x0A).
     */
    private static final int HEAD_FOOT_UP  = 0x05;                  //头部，腿部同时上升
    private static final int HEAD_FOOT_DOWN  = 0x0A;                //头部，腿部同时下降

    private static final int MEMORY_A = 0x01000001;
    private static final int MEMORY_B = 0x01000003;
    private static final int MEMORY_C  = 0x01000004;
    private static final int MEMORY_D   = 0x01000008;

    /**
     * SET_A to SET_D keep the low bytes of MEMORY_A to MEMORY_D and differ only in the top byte,
     * 0x20 instead of 0x01.
     */
    private static final int SET_A  = 0x20000001;
    private static final int SET_B  = 0x20000003;
    private static final int SET_C  = 0x20000004;
    private static final int SET_D  = 0x20000008;

    private static final int FLAT  = 0x01000002;
    private static final int SET_FLAT  = 0x21000012;

    private static final int MEMORY_RESET  = 0xFFFFFFFF;                  //恢复出厂设置

    /**
     * Every sender passes null to sharedManager rather than a Context; the fragments call
     * sharedManager(getActivity()) for their isConnected checks.
     */
    public static void stopDriver(){
        LHBlueManager.sharedManager(null).writeData(STOP_DRIVER);
    }
    public static void stopPosition(){
        LHBlueManager.sharedManager(null).writeData(STOP_POSITION);
    }
    public static void headOut(){
        LHBlueManager.sharedManager(null).writeData(HEAD_OUT);
    }
    public static void headIn(){
        LHBlueManager.sharedManager(null).writeData(HEAD_IN);
    }
    public static void footOut(){
        LHBlueManager.sharedManager(null).writeData(FOOT_OUT);
    }
    public static void footIn(){
        LHBlueManager.sharedManager(null).writeData(FOOT_IN);
    }
    public static void unionUp(){
        LHBlueManager.sharedManager(null).writeData(HEAD_FOOT_UP);
    }
    public static void unionDown(){
        LHBlueManager.sharedManager(null).writeData(HEAD_FOOT_DOWN);
    }
    public static void memoryA(){
        LHBlueManager.sharedManager(null).writeData(MEMORY_A);
    }
    public static void flat(){
        LHBlueManager.sharedManager(null).writeData(FLAT);
    }
    public static void memoryB(){
        LHBlueManager.sharedManager(null).writeData(MEMORY_B);
    }
    public static void memoryC(){
        LHBlueManager.sharedManager(null).writeData(MEMORY_C);
    }
    public static void memoryD(){
        LHBlueManager.sharedManager(null).writeData(MEMORY_D);
    }

    public static void storeA(){
        LHBlueManager.sharedManager(null).writeData(SET_A);
    }
    public static void storeB(){
        LHBlueManager.sharedManager(null).writeData(SET_B);
    }
    public static void storeC(){
        LHBlueManager.sharedManager(null).writeData(SET_C);
    }
    public static void storeD(){
        LHBlueManager.sharedManager(null).writeData(SET_D);
    }
    public static void storeFlat(){
        LHBlueManager.sharedManager(null).writeData(SET_FLAT);
    }

    /**
     * The argument is added to the base, not masked, so it must stay small to leave the base bits
     * unchanged: MassageFragment sends 1 to 3, giving 0x10000021 to 0x10000023, while 16 would
     * already give 0x10000030.
     */
    public static void setMassageWave(int wave){
        LHBlueManager.sharedManager(null).writeData(0x10000020 + wave);
    }
    /**
     * Uses the same addition scheme as setMassageWave: 0 gives 0x10000010, which is
     * MassageFragment's off button, and 3 gives 0x10000013.
     */
    public static void setMassageHead(int degree){
        LHBlueManager.sharedManager(null).writeData(0x10000010 + degree);
    }
    /**
     * MassageFragment passes 1 or 0, giving 0x31000001 or 0x31000000.
     */
    public static void setLightSwitch(int isOpen){
        LHBlueManager.sharedManager(null).writeData(0x31000000 + isOpen);
    }
    /**
     * The frame carries the phone's current time, read inside getClockData at the moment of this
     * call, alongside the alarm hour, minute and week mask.
     */
    public static void setClock(int hour,int minute,int week,int status){
        byte[] data = LHDataParse.getClockData(hour,minute,week,status);
        LHBlueManager.sharedManager(null).writeClockData(data);
    }
    /**
     * startSleep through yoga use the consecutive values 0x40000001 to 0x40000006.
     */
    public static void startSleep(){
        LHBlueManager.sharedManager(null).writeData(0x40000001);
    }
    public static void stopSleep(){
        LHBlueManager.sharedManager(null).writeData(0x40000002);
    }
    public static void timer30(){
        LHBlueManager.sharedManager(null).writeData(0x40000003);
    }
    public static void timer60(){
        LHBlueManager.sharedManager(null).writeData(0x40000004);
    }
    public static void timer90(){
        LHBlueManager.sharedManager(null).writeData(0x40000005);
    }
    public static void yoga(){
        LHBlueManager.sharedManager(null).writeData(0x40000006);
    }
    public static void resetMemory(){
        LHBlueManager.sharedManager(null).writeData(MEMORY_RESET);
    }
}
