package com.selvobex.hometiku.mockexam.listener;

/**
 *模拟考试列表点击Item中的监听
 */
public interface MockExamListener  {
    /**
     * @param isStart:  状态
     * @param id:       params 需要的ID
     */
    void OnClick(int isStart, int id);
}
