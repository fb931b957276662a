/*
 * Mutable bean for one topic row: an id, a pid naming its parent topic (0 at top level in the
 * tests), a title, and a description that may be null.
 */
package isca.ir.fAndmQuran.home.model;

public class TopicItem {
    private int id;
    /**
     * Parent topic id; getTopics(pid) lists children by this value.
     */
    private int pid;
    private String title;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
