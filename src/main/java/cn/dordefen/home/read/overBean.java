/*
 * Mutable holder for an int id and a boolean flag, with a getter and setter for each.
 */
package cn.dordefen.home.read;

public class overBean {
    int id;
    boolean isover;
    public boolean isover (){
        return isover;
    }

    public void setIsover(boolean isover){
        this.isover = isover;
    }
    public int getId (){
        return id;
    }
    public void setId(int id){
        this.id = id;
    }

}
