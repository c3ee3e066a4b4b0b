package com.dorrora.uhouse.model;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c.a;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c_2 {

    private final a searchKeyBeanDaoConfig;

    private final SearchKeyBeanDao searchKeyBeanDao;

    public DaoSession(org.greenrobot.greendao.b.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
        super(db);

        // Throws NullPointerException when daoConfigMap has no SearchKeyBeanDao entry.
        searchKeyBeanDaoConfig = daoConfigMap.get(SearchKeyBeanDao.class).a();
        // The caller's identity scope type is applied only to this session's config.
        searchKeyBeanDaoConfig.a(type);

        searchKeyBeanDao = new SearchKeyBeanDao(searchKeyBeanDaoConfig, this);

        registerDao(SearchKeyBean.class, searchKeyBeanDao);
    }

    public void clear() {
        searchKeyBeanDaoConfig.c();
    }

    public SearchKeyBeanDao getSearchKeyBeanDao() {
        return searchKeyBeanDao;
    }

}
