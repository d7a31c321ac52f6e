// Stand-in for the UC game SDK (the channel's sign-in service), which can't be had here.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
