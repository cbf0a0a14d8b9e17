/*
 * Holds a message template's id, name and text, with equality based only on the id.
 */
package ms.fw.vo;

import java.io.Serializable;

public class MsgTemplateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer idmsgtemplate;
    private String name;
    private String text;

    /**
     * Sets the id to 0 rather than null, so any two templates made this way and left unchanged are
     * equal to each other.
     */
    public MsgTemplateVO() {
        super();
        this.setIdmsgtemplate(0);
    }

    /**
     * Leaves the id null, so the object equals only itself until setIdmsgtemplate gives it an id.
     */
    public MsgTemplateVO(String name, String text) {
        super();
        this.name = name;
        this.text = text;
    }

    public MsgTemplateVO(Integer idmsgtemplate, String name, String text) {
        super();
        this.idmsgtemplate = idmsgtemplate;
        this.name = name;
        this.text = text;
    }

    public Integer getIdmsgtemplate() {
        return idmsgtemplate;
    }

    public void setIdmsgtemplate(Integer idmsgtemplate) {
        this.idmsgtemplate = idmsgtemplate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof MsgTemplateVO)) {
            return false;
        }

        // A null id on either side means not equal, even when both are null; only the
        // same-instance check above can match such objects.
        if (((MsgTemplateVO) obj).getIdmsgtemplate() == null || idmsgtemplate == null) {
            return false;
        }

        return idmsgtemplate.equals(((MsgTemplateVO) obj).getIdmsgtemplate());
    }

    /**
     * Follows equals: the id's hash, or the instance's own without an id.
     */
    @Override
    public int hashCode() {
        return idmsgtemplate == null ? super.hashCode() : idmsgtemplate.hashCode();
    }

}
