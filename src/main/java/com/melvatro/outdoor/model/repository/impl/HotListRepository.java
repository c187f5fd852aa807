/*
 * Delivers the hot list asynchronously: getHotListInfo returns at once and a pooled background
 * task later posts one HotModelEvent on the default EventBus, so callers must be registered with
 * EventBus to get the outcome. The task waits three seconds, then reports either failure with no
 * models or success with a fixed list of twenty generated entries.
 */
package com.melvatro.outdoor.model.repository.impl;

import com.melvatro.outdoor.model.beans.HotModel;
import com.melvatro.outdoor.model.repository.IHotListRepository;
import com.melvatro.outdoor.model.usecases.event.HotModelEvent;
import com.melvatro.outdoort.thirdlibraries.ThreadPoolManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HotListRepository implements IHotListRepository<HotModel> {
    @Override
    public void getHotListInfo() {
        // One event object is created per call and filled in on the worker thread, so each call to
        // getHotListInfo produces its own post.
        final HotModelEvent hotModelEvent=new HotModelEvent();
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    // nextInt(5) returns 0 to 4, so a value of 4 makes about one call in five
                    // report failure with null models.
                    if (new Random().nextInt(5) == 4) {
                        hotModelEvent.setSuccess(false);
                        hotModelEvent.setHotModels(null);
                        EventBus.getDefault().post(hotModelEvent);
                    } else {
                        List<HotModel> hotModels = testGetHotModels();
                        hotModelEvent.setSuccess(true);
                        hotModelEvent.setHotModels(hotModels);
                        EventBus.getDefault().post(hotModelEvent);
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep still posts a failure event so subscribers are not left
                    // waiting.
                    hotModelEvent.setSuccess(false);
                    hotModelEvent.setHotModels(null);
                    EventBus.getDefault().post(hotModelEvent);
                    e.printStackTrace();
                }
            }
        });

    }
    List<HotModel> testGetHotModels(){
        List<HotModel> hotModels = new ArrayList<HotModel>();
        // Each entry appends the index j to its text fields and id, e.g. j = 3 gives the id
        // "214113373", keeping all twenty ids distinct.
        for (int j = 0; j < 20; j++) {
            HotModel hotModel = new HotModel();
            hotModel.setDetail("跟团游 北京出发 APP预订立减30元/人      " + j);
            hotModel.setLogo("http://m.tuniucdn.com/filebroker/cdn/prd/76/4b/764b9e06d6715267c3cff1907e1c9b38_w2048_h520_c1_t0.jpg");
            hotModel.setName("<密云古北水镇1日游>自由欣赏北方乌镇      " + j);
            hotModel.setPrice("手机专享价：￥168 起￥198      " + j);
            hotModel.setStars(4.5f);
            hotModel.setId("21411337" + j);
            hotModels.add(hotModel);
        }
        return hotModels;
    }


    @Override
    public HotModel getById(Serializable id) {
        return null;
    }

    @Override
    public void add(HotModel vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(HotModel vo) {

    }
}
