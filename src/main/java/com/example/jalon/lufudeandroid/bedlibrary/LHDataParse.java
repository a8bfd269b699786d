/*
 * Builds checksummed byte frames. getData packs a 32-bit command into 8 bytes, and getClockData
 * packs the current time plus the alarm settings into 14 bytes. Both frames start with a 3-byte
 * header and end with a checksum that caculeCheckSum computes over every byte before it.
 */
package com.example.jalon.lufudeandroid.bedlibrary;

import java.util.Calendar;
import java.util.Date;

/**
 * L/H蓝牙床数据解析工具类
 */

class LHDataParse {

    //生成命令数据
    static byte[] getData(long value,int contrlModel){
        byte[] data = new byte[8];
        data[0] = (byte) 0xE5;
        data[1] = (byte) 0xFE;
        data[2] = (byte) 0x16;
        // Only the low 32 bits of value are used, written big-endian in bytes 3 to 6, so
        // 0x01000001 gives 01 00 00 01.
        data[6] = (byte) (value & 0xff);
        data[5] = (byte) ((value >> 8) & 0xff);
        data[4] = (byte) ((value >> 16) & 0xff);
        data[3] = (byte) ((value >> 24) & 0xff);
        data[7] = caculeCheckSum(data);
        return data;
    }

    static byte[] getClockData(int alarmHour,int alarmMinute,int alarmWeek,int status){
        byte[] data = new byte[14];
        data[0] = (byte) 0xEB;
        data[1] = (byte) 0xFE;
        data[2] = (byte) 0x16;
        //add current time
        Calendar calendar = Calendar.getInstance();      //实例化一个Calendar
        calendar.setTime(new Date());                    //设置Calendar的时间为当前时间
        int hour = calendar.get(Calendar.HOUR_OF_DAY);   //获取当前时间的小时(24小时制)
        int minute = calendar.get(Calendar.MINUTE);      //获取当前时间的分钟
        int secend = calendar.get(Calendar.SECOND);      //获取当前时间的秒数
        int week = calendar.get(Calendar.DAY_OF_WEEK);   //获取当前时间的星期

        data[3] = (byte) secend;
        data[4] = (byte) minute;
        data[5] = (byte) hour;
        //add alarm time
        data[6] = (byte) alarmMinute;
        data[7] = (byte) alarmHour;
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this byte holds 0 to 6.
        data[8] = (byte) (week - 1);  //星期改为从0开始
        data[9] = (byte) alarmWeek;

        data[10] = (byte) 0x11;
        data[11] = (byte) 0x11;

        data[12] = (byte) 0xFF;
        data[13] = caculeCheckSum(data);
        return data;
    }
    //计算校验和
    private static byte caculeCheckSum(byte[] data) {
        int bytesum = 0;    //定义一个整形数据就可以
        // The last slot is left out because the result is stored there.
        for (int i = 0;i < data.length - 1;i++)
        {
            bytesum = bytesum + data[i];
        }
        // Takes the ones' complement of the low byte of the sum, so the sum of the frame plus its
        // checksum is 0xFF modulo 256. Signed bytes give the same low byte: for E5 FE 16 01 00 00
        // 01 the sum is 507, which keeps 0xFB, and the checksum is 0x04.
        return (byte) ~(bytesum & 0xff);
    }

}
