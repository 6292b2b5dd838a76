package net.ixtano.himanager.net;

/**
 * @brief: 存放SQL语句信息的数据结构
 */
public final class SqlStatement {
    /**
     * Holds an SQL statement with its bind arguments; both fields are public and mutable.
     */
    public String sql;
    public Object[] args;
    public SqlStatement(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }
}
