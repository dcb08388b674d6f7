package cc.qzone.bean.config;

/**
 * One item of the profile card grid: id 0 to 5 picks the kind (gender, age, birthday, star sign,
 * city, emotion) and name is the value shown.
 */
public class PersonalAction {
    private int id;
    private String name;

    public PersonalAction(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
