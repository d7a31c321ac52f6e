// Stand-in for the UC game SDK (the channel's sign-in service), which can't be had here.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {

    void callback(int statuscode, T data);
}
