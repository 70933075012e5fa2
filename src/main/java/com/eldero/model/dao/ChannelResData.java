/*
 * Data access for the channelres table, which links channels to resources and orders them for the
 * home list, with joins into the channel, resource and info tables. Channel rows are written with
 * c_type 'c' and resourceid 0; resource rows are written with c_type 'r' under a channel id.
 * orderid fixes display order. Every method goes through the DatabaseOpenHelper obtained in the
 * constructor. selectCheRes builds the combined home list and filters resource rows through the
 * permission list in ParserSplash.funList. Channel 230 is special: its resource rows appear on the
 * home list directly, and its own channel row is left out.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dataparser.ParserSplash;
import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.ConsFunEntity;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道-资源表 访问数据库
 */
public class ChannelResData {

    /**
     * Set once in the constructor; every query, insert, update and delete below goes through it.
     */
    private DatabaseOpenHelper dbOpenHelper;

    public ChannelResData(Context ctx) {
        this.dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
    }

    /**
     * 清空channelres表
     *
     * @return
     */
    public boolean deleteAll() {
        // 1。清空频道资源表
        int num = dbOpenHelper.delete("channelres", null, null);
        // Reports success whenever delete returns a non-negative count, including when the table
        // was already empty.
        return num >= 0;
    }

    /**
     * 根据资源ID删除数据
     *
     * @param resId
     * @return
     */
    public boolean deleteByResid(String resId) {
        // Removes the resource row and every channel link to it. Returns true when both deletes
        // return non-negative counts.
        int num = dbOpenHelper.delete("resource", "resourceid = ?", new String[]{resId});
        int num1 = dbOpenHelper.delete("channelres", "resourceid = ?", new String[]{resId});
        return num >= 0 && num1 >= 0;
    }

    /**
     * 插入数据
     * 判断值是频道还是资源
     *
     * @param obj
     * @param type
     * @return
     */
    public boolean insertCheRes(Object obj, String type, int orderid) {
        // Channel rows are stored with resourceid "0" and the channel's type, and resource rows
        // take their channel id from the entity. A type other than "c" or "r" inserts nothing and
        // still returns true. A failed cast or SQL exception returns false.
        boolean result = true;
        String sql = "INSERT INTO channelres(channelid, resourceid, orderid, c_type,channelType) VALUES (?,?,?,?,?)";
        try {
            if ("c".equals(type)) {// 频道
                ChannelEntity che = (ChannelEntity) obj;
                dbOpenHelper.execSQL(sql, new String[]{String.valueOf(che.getI_id()), "0", String.valueOf(orderid),
                        type, String.valueOf(che.getVc_channelType())});
            }
            if ("r".equals(type)) {// 资源
                ResourceEntity res = (ResourceEntity) obj;
                dbOpenHelper.execSQL(sql, new String[]{String.valueOf(res.getI_channelid()),
                        String.valueOf(res.getI_id()), String.valueOf(orderid), type});
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 某频道下顺序最大值
     *
     * @param channelid
     * @return
     */
    public int getMaxOrderId(int channelid) {
        int orderid = 0;
        String sql1;
        // For channel 230 the maximum also covers every channel row (resourceid 0). New entries in
        // that channel are therefore numbered after all channel rows as well.
        if (String.valueOf(channelid).equals("230")) {
            sql1 = "SELECT MAX(orderid) FROM channelres WHERE channelid = ? or resourceid = 0";
        } else {
            sql1 = "SELECT MAX(orderid) FROM channelres WHERE channelid = ?";
        }

        Cursor cursor = dbOpenHelper.query(sql1, new String[]{String.valueOf(channelid)});
        while (cursor.moveToNext()) {
            orderid = cursor.getInt(0);
        }
        cursor.close();
        // Returns the next free position: if the largest orderid found is 5, the result is 6.
        return orderid + 1;
    }

    /**
     * 修改频道资源
     * 根据频道 资源类型 进行修改
     *
     * @param object
     * @param type
     * @return
     */
    public boolean updateCheRes(Object object, String type) {
        boolean isUpdate = false;
        ContentValues values;
        // A channel update matches only its channel row (resourceid 0 and its channelid) and
        // rewrites orderid, channelid and channeltype.
        if ("c".equals(type)) {// 频道
            ChannelEntity channelEntity = (ChannelEntity) object;
            values = getContentValuesChannel(channelEntity);
            long number = dbOpenHelper.update("channelres", values, "resourceid = ? and channelid = ?", new String[]{
                    "0", String.valueOf(channelEntity.getI_id())});
            if (number > 0) {
                isUpdate = true;
            }
        } else if ("r".equals(type)) {// 资源
            // A resource update matches every link to that resource id and rewrites only orderid.
            // Both branches return true only when at least one row changed.
            ResourceEntity resEntity = (ResourceEntity) object;
            values = getContentValuesResource(resEntity);
            long number = dbOpenHelper.update("channelres", values, "resourceid = ?",
                    new String[]{String.valueOf(resEntity.getI_id())});
            if (number > 0) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**
     * 获得频道对应键值对
     *
     * @param channelEntity
     * @return
     */
    private ContentValues getContentValuesChannel(ChannelEntity channelEntity) {
        ContentValues values = new ContentValues();
        values.put("orderid", channelEntity.getI_orderid());
        values.put("channelid", channelEntity.getI_id());
        values.put("channeltype", channelEntity.getVc_channelType());
        return values;
    }

    /**
     * 获得资源对应键值对
     *
     * @param resEntity
     * @return
     */
    private ContentValues getContentValuesResource(ResourceEntity resEntity) {
        ContentValues values = new ContentValues();
        values.put("orderid", resEntity.getI_orderid());
        return values;
    }

    /**
     * 查询表中所有的数据<br/>
     * <b>包括所有频道、所有资源</b>
     *
     * @return
     */
    public ArrayList<HomeEntity> selectCheRes() {
        // Columns 0-4 and 14-19 come from resource (a), columns 5, 6 and 10-13 from channel (b),
        // and columns 7-9 from channelres (c). The index-based reads below depend on this exact
        // order.
        ArrayList<HomeEntity> al_homeEntity = new ArrayList<HomeEntity>();
        Cursor cursor = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select a.resourceid,a.resourcename,a.resourcepic,a.resfirstinfo,a.haveNew,b.channelid,b.haveNew,c.orderid,c.c_type,c.channeltype,b.channelinfo,b.channelpic,b.channelname, b.resids, a.c_type, a.contenttype, a.url, a.showtype, a.hudongtype, a.infotype from ");
            stringBuffer.append("channelres c left join channel b on c.channelid = b.channelid left join resource a on a.resourceid = c.resourceid where (c.channelid <> ? and c.c_type='c') or (c.channelid= ? and c.c_type='r') order by c.orderid");

            String sql = stringBuffer.toString();
            stringBuffer.delete(0, sql.length());

            // Both placeholders are "230". The query selects channel rows of every other channel
            // plus the resource rows of channel 230, sorted together by orderid.
            cursor = dbOpenHelper.query(sql, new String[]{"230", "230"});
            while (cursor.moveToNext()) {
                HomeEntity homeEntity = new HomeEntity();
                // Column 8 is c_type. Channel rows take their id, name, picture and info from the
                // channel table; resource rows take them from the resource table plus the
                // resource-only fields.
                if(cursor.getString(8).equals("c")) {
                    homeEntity.setI_id(cursor.getInt(5));
                    homeEntity.setHaveNew(cursor.getString(6));
                    homeEntity.setI_orderid(cursor.getInt(7));
                    homeEntity.setVc_flag(StringUtil.changNullToString(cursor.getString(8)));// 资源区分类型c,r
                    homeEntity.setChannelType(cursor.getInt(9));
                    homeEntity.setVc_info(StringUtil.changNullToString(cursor.getString(10)));
                    homeEntity.setVc_pic(StringUtil.changNullToString(cursor.getString(11)));
                    homeEntity.setVc_name(StringUtil.changNullToString(cursor.getString(12)));
                    homeEntity.setVc_resids(StringUtil.changNullToString(cursor.getString(13)));
                    al_homeEntity.add(homeEntity);
                } else {
                    homeEntity.setI_id(cursor.getInt(0));
                    homeEntity.setVc_name(StringUtil.changNullToString(cursor.getString(1)));
                    homeEntity.setVc_pic(StringUtil.changNullToString(cursor.getString(2)));
                    homeEntity.setVc_info(StringUtil.changNullToString(cursor.getString(3)));
                    homeEntity.setHaveNew(cursor.getString(4));
                    homeEntity.setI_orderid(cursor.getInt(7));
                    homeEntity.setVc_flag(StringUtil.changNullToString(cursor.getString(8)));// 资源区分类型c,r
                    homeEntity.setRestype(cursor.getInt(14));
                    homeEntity.setContenttype(cursor.getInt(15));
                    homeEntity.setVc_url(StringUtil.changNullToString(cursor.getString(16)));
                    homeEntity.setShowtype(StringUtil.changNullToString(cursor.getString(17)));
                    homeEntity.setHudongtype(cursor.getInt(18));
                    homeEntity.setInfotype(StringUtil.changNullToString(cursor.getString(19)));

                    // Without a permission list every resource row is shown. Otherwise
                    // addHomeEntity decides, and it may mark the entity as a trial.
                    if (ParserSplash.funList == null || ParserSplash.funList.size() <= 0) {
                        al_homeEntity.add(homeEntity);
                    } else {
                        boolean showFalg = addHomeEntity(homeEntity);
                        if (showFalg) {
                            al_homeEntity.add(homeEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any error the partly filled list is dropped and an empty list is returned.
            al_homeEntity = new ArrayList<HomeEntity>();
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return al_homeEntity;
    }

    /**
     * 判断是权限管理添加
     */
    private boolean addHomeEntity(HomeEntity homeEntity) {
        // The first funList entry whose resource type matches restype decides. State "0" hides the
        // resource, "1" shows it marked "try", and any other state shows it. For type "3" the
        // entry must also match the hudong type; otherwise the search moves on. Example: restype 2
        // with an entry of type "2" and state "1" sets isTry to "try" and returns true.
        List<ConsFunEntity> funList = ParserSplash.funList;
        for (int i = 0; i < funList.size(); i++) {
            String jsonType = funList.get(i).getResourceType();
            String str = funList.get(i).getState();
            String locatType = String.valueOf(homeEntity.getRestype());
            if (jsonType.equals(locatType)) {
                if ("3".equals(jsonType)) {
                    if (String.valueOf(homeEntity.getHudongtype()).equals(funList.get(i).getHudongType())) {
                        String hudongtype = String.valueOf(homeEntity.getHudongtype());
                        if (!"".equals(hudongtype) && hudongtype != null) {
                            if ("0".equals(str) || !hudongtype.equals(funList.get(i).getHudongType())) {
                                return false;
                            } else {
                                if ("1".equals(str)) {
                                    homeEntity.setIsTry("try");
                                }
                                return true;
                            }
                        }
                    }
                } else {
                    if ("0".equals(str)) {
                        return false;
                    } else {
                        if ("1".equals(str)) {
                            homeEntity.setIsTry("try");
                        }
                        return true;
                    }
                }
            }
        }
        // No entry decided, so the resource is shown by default.
        return true;
    }

    /**
     * 查询频道资源表中是否存在指定的频道资源
     *
     * @param channelid
     * @param resourceid
     * @return true 存在，false 不存在
     */
    public boolean isExist(String channelid, String resourceid) {
        boolean isTrue = true;
        Cursor cursor = null;
        try {
            String sql = "select channelid, resourceid from channelres where channelid = ? and resourceid = ?";
            cursor = dbOpenHelper.query(sql, new String[]{channelid, resourceid});
            // Returns true as soon as one matching row exists; no row, or a caught query error,
            // gives false.
            if (cursor.moveToNext()) {
                cursor.close();
                return isTrue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * 更新顺序
     *
     * @param homeEntity 频道、资源的实体类
     * @param type       c:频道；r：资源
     * @param orderid    更新的顺序值
     */
    public void updateOrder(HomeEntity homeEntity, String type, int orderid) {
        if ("c".equals(type)) {
            // The entity id is concatenated into the statement while orderid and c_type are bound.
            // A channel update touches only that channel's resourceid 0 row; a resource update
            // touches every link to that resource.
            String sql = "update CHANNELRES set orderid = ? , c_type = ? where resourceid=0 and channelid=" + homeEntity.getI_id();
            dbOpenHelper.execSQL(sql, new String[]{String.valueOf(orderid), "c"});
        } else if ("r".equals(type)) {
            String sql = "update CHANNELRES set orderid = ? , c_type = ? where resourceid=" + homeEntity.getI_id();
            dbOpenHelper.execSQL(sql, new String[]{String.valueOf(orderid), "r"});
        }
    }

    /**
     * 获取表记录总大小
     *
     * @return
     */
    public int getRecordNum() {
        int num = 0;
        Cursor cursor = null;
        try {
            // Counts rows with a non-null channelid; after a caught error the count stays 0.
            cursor = dbOpenHelper.query("channelres",
                    new String[]{"count(channelid)"}, null, null, null, null, null);
            cursor.moveToFirst();
            num = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return num;
    }

    /**
     * 根据频道ID 取资源
     *
     * @param channelid
     * @return
     */
    public ArrayList<HomeEntity> getResByChannelId(int channelid) {

        ArrayList<HomeEntity> al_home = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The inner join leaves out links whose resource row is missing. Results are sorted by
            // orderid and flagged "r", and only id, name and orderid are filled.
            String sql = "SELECT a.resourceid,a.resourcename,b.orderid FROM resource a, channelres b WHERE a.resourceid=b.resourceid AND channelid = ? AND b.c_type='r' ORDER BY b.orderid ASC ";
            cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});
            while (cursor.moveToNext()) {
                HomeEntity homeEntity = new HomeEntity();
                homeEntity.setI_id(cursor.getInt(0));
                homeEntity.setVc_name(StringUtil.changNullToString(cursor.getString(1)));
                homeEntity.setI_orderid(cursor.getInt(2));
                homeEntity.setVc_flag("r");
                al_home.add(homeEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return al_home;
    }

    /**
     * 根据频道ID取资源的Id
     *
     * @param channelid
     * @return
     */
    public String getResidsByChannelId(int channelid) {

        Cursor cursor = null;
        String resIds = "";
        try {
            // Sorted by resourceid rather than display order. Example: rows 15 and 12 give
            // "12,15," and the trailing comma is then cut to "12,15".
            String sql = "select resourceid from channelres where channelid = ? and c_type = 'r' order by resourceid asc";
            cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});
            while (cursor.moveToNext()) {
                System.out.println(resIds);
                resIds = resIds + (StringUtil.changNullToString(cursor.getString(0)) + ",");
            }
            if (!resIds.equals("")) {
                resIds = resIds.substring(0, resIds.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return resIds;
    }

    /**
     * 根据频道ID取resourceid
     *
     * @param channelid
     * @return
     */
    public String getResidByChannelId(int channelid) {
        String resId = "";
        String sql = "select resourceid from channelres where channelid = ? and c_type = 'r' order by orderid asc";
        Cursor cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});
        // Only the first row is read, the resource with the smallest orderid; with no rows the
        // result stays an empty string.
        if (cursor.moveToNext()) {
            resId = cursor.getString(0);
        }
        cursor.close();
        return resId;
    }

    /**
     * 根据resourceid 取infotype
     *
     * @param resourceid
     * @return
     */
    public String getInfoType(String resourceid) {
        String infoType = "";
        String sql = "select infotype from resource where resourceid = ?";
        Cursor cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(resourceid)});
        // An unknown resourceid leaves infoType as an empty string.
        if (cursor.moveToNext()) {
            infoType = cursor.getString(0);
        }
        cursor.close();
        return infoType;
    }

    /**
     * 获取频道最新时间
     *
     * @return
     */
    public HashMap<String, String> getChannelSinceInfoTimes() {

        HashMap<String, String> hashmap = new HashMap<String, String>();
        StringBuffer channelSinceInfoTimesTemp = new StringBuffer();
        StringBuffer channelIdsTemp = new StringBuffer();
        Cursor cursor = null;

        String channelIds = "";
        String channelSinceInfoTimes = "";
        // Joins channel links with info rows and keeps the rows whose infotime equals a
        // per-channel maximum infotime. The result is ordered by channelid.
        String sql = "select channelid,infotime from (Select * From MAIN.[CHANNELRES],[info] where CHANNELRES.[RESOURCEID] = info.[INFORESOURCEID]) " +
                "where infotime in (select max(infotime) from (Select * From MAIN.[CHANNELRES],[info] where CHANNELRES.[RESOURCEID] =  info.[INFORESOURCEID] ) group by channelid) " +
                "order by channelid asc";
        try {
            cursor = dbOpenHelper.query(sql, null);
            while (cursor.moveToNext()) {
                // Columns are looked up by name. The two buffers grow in step, so the n-th time
                // pairs with the n-th channel id.
                channelSinceInfoTimesTemp.append(StringUtil.changNullToString(cursor.getString(cursor.getColumnIndex("infotime"))));
                channelSinceInfoTimesTemp.append(",");
                channelIdsTemp.append((cursor.getInt(cursor.getColumnIndex("channelid"))));
                channelIdsTemp.append(",");
            }
            // Trailing commas are cut, e.g. ids "3,7," become "3,7". With no rows, substring(0,
            // -1) throws; the catch logs it and both strings stay empty.
            channelSinceInfoTimes = channelSinceInfoTimesTemp.toString().substring(0, channelSinceInfoTimesTemp.length() - 1);
            channelIds = channelIdsTemp.toString().substring(0, channelIdsTemp.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both keys are put in finally, so after a caught error callers still find empty
            // strings rather than missing keys.
            hashmap.put("channelSinceInfoTimes", channelSinceInfoTimes);
            hashmap.put("channelIds", channelIds);
            cursor.close();
        }
        return hashmap;
    }


}
