package hyn.com.amazingcalc.util;

/**
 * 这个类中的所有成员不会被混淆<br>
 * 替代混淆文件的keep选项，形成一个标记<br>
 * 因为有些类中成员需要作为attr，需要保证这些类不被混淆
 * 
 */
public interface KeepAttr
{
    
}
