/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package cc.qzone.bean;

public class TaskBean {
}
