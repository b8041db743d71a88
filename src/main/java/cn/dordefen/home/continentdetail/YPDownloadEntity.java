/*
 * Collects download URLs and tasks without duplicates, along with a base package and a directory
 * name. URLs are compared with contains, and tasks by their task URL through a linear scan in
 * isContain. The getters return the live lists, so changes callers make affect this object.
 */
package cn.dordefen.home.continentdetail;

import cn.dordefen.home.coursedetail.newdownload.TaskInfo;

import java.util.ArrayList;

public class YPDownloadEntity {

    private ArrayList<String> urlList = new ArrayList<String>();
    private ArrayList<TaskInfo> taskList = new ArrayList<TaskInfo>();
    private String basePkg;
    private String dirname;


    public YPDownloadEntity()
    {

    }

    public void setBasePkg(String basePkg) {
        this.basePkg = basePkg;
    }

    public void setDirname(String dirname) {
        this.dirname = dirname;
    }

    public void setUrl(String url)
    {
        if(!urlList.contains(url))
            urlList.add(url);
    }

    public void addTask(TaskInfo info)
    {
        // A task whose URL is already present is dropped, even if its other fields differ.
        if(!isContain(info.getTaskUrl()))
            taskList.add(info);
    }

    public boolean isContain(String url)
    {
        for (TaskInfo info : taskList)
        {
            if(info.getTaskUrl().equals(url))
                return true;
        }
        return false;
    }

    public ArrayList<TaskInfo> getTaskList()
    {
        return taskList;
    }

    public String getBasePkg() {
        return basePkg;
    }

    public String getDirname() {
        return dirname;
    }

    public ArrayList<String> getUrl()
    {
        return urlList;
    }

}
