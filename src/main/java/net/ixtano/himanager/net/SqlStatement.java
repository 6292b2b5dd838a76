package net.ixtano.himanager.net;

/**
 * @brief: 存放SQL语句信息的数据结构
 */
public final class SqlStatement {
    /**
     * Holds a statement name with its bind arguments; both fields are public and mutable.
     */
    public String name;
    public Object[] args;
    public SqlStatement(String name, Object[] args) {
        this.name = name;
        this.args = args;
    }
}
